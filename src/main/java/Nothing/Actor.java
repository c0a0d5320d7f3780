package Nothing;

import Nothing.main.MainCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * A character with a look and a purse: icon, coins and gems in currencies[0] and [2], experience,
 * and a table score (baseScore carried between rounds, score for this one).
 */
public class Actor extends Character {
    public byte type;
    public short icon;
    public boolean canAct;
    public int baseScore;
    private int score;
    public int[] currencies = new int[3];
    public int experience;

    public final void setBaseScore(int baseScore) {
        this.baseScore = baseScore;
    }

    public final int getScore() {
        return this.score;
    }

    public final void setScore(int score) {
        this.score = score;
    }

    public final void setCoins(int coins) {
        this.currencies[0] = coins;
    }

    public final void setExperience(int experience) {
        this.experience = experience;
    }

    /** Draws the name under the figure standing at x, y on screen. */
    public void paint(Graphics g, int x, int y) {
        // Align 2 centres the name on x, one pixel below the feet.
        MainCanvas.smallFont.drawString(g, this.name, x, y + 1, 2);
    }

    /** Draws the figure standing at x, y on screen, ringed when marked. */
    public void paintAt(Graphics g, int x, int y, boolean marked) {
        // The icon tints the body. For example, icon 1 gives 0x3060c0 + 0x302010 = 0x6080d0; the
        // mask keeps the added part within 24 bits.
        int colour = 0x3060c0 + (this.icon * 0x302010 & 0xffffff);
        g.setColor(colour);
        g.fillRect(x - 6, y - 18, 12, 18);
        g.setColor(0xf0c090);
        g.fillArc(x - 6, y - 30, 12, 12, 0, 360);
        if (marked) {
            g.setColor(0xffff00);
            // The ring is 24 by 36 pixels around the body and head.
            g.drawArc(x - 12, y - 33, 24, 36, 0, 360);
        }
    }
}
