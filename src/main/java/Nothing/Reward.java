package Nothing;

/** A prize of the wheel: type 1 an item, 2 coins, 3 xp, 4 gems; x, y its place on the rim. */
public final class Reward {
    public byte type;
    public int itemId;
    public int coins;
    public int xp;
    public int gems;
    public String label;
    public int x;
    public int y;

    /** value is the item id, coins, xp or gems, as type says. */
    public Reward(byte type, int value, String label) {
        this.type = type;
        this.label = label;
        // Only the field for this type is set; an unknown type leaves all four at zero.
        switch (type) {
            case 1: this.itemId = value; break;
            case 2: this.coins = value; break;
            case 3: this.xp = value; break;
            case 4: this.gems = value; break;
        }
    }
}
