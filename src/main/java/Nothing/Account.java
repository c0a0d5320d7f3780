package Nothing;

/** The signed-in account: money lines from the server and the user's id. */
public final class Account {
    /**
     * Three money lines, kept as the server's texts; each reads "0" until one arrives.
     */
    public String[] moneyTexts = {"0", "0", "0"};
    public int userId;
}
