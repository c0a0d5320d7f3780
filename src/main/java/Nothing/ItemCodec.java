package Nothing;

/**
 * Card-game rules. A card type is a byte {@code rank * 4 + suit}
 * (0..51; rank 0..12, suit 0..3, higher is stronger), so comparing two
 * types compares rank first, then suit.
 *
 * Combination indexes (into Strings.SELECT_MESSAGES):
 * 0 single, 1 pair, 2 three of a kind, 3 four of a kind,
 * 4 run (3+ consecutive ranks, each once),
 * 5 consecutive pairs (3+ pairs of consecutive ranks), -1 none.
 * Rank 12 (the top rank) takes part in no run and no consecutive pairs.
 */
public final class ItemCodec {
    private static final int TOP_RANK = 12;

    private ItemCodec() {
    }

    /** Sorts the types ascending in place (insertion sort, arrays are short). */
    public static void normalize(final byte[] types) {
        // Since a type is rank * 4 + suit, byte order is rank order with suit breaking ties.
        for (int i = 1; i < types.length; i++) {
            final byte t = types[i];
            int j = i - 1;
            while (j >= 0 && types[j] > t) {
                types[j + 1] = types[j];
                j--;
            }
            types[j + 1] = t;
        }
    }

    /** Combination index of the types, -1 if none. Expects sorted types. */
    public static byte findCombo(final byte[] types) {
        final int n = types == null ? 0 : types.length;
        if (n == 0) {
            return -1;
        }
        // The types are sorted, so equal first and last ranks mean all are equal. 1 to 4 cards
        // give 0 to 3, and more give -1.
        if (types[0] / 4 == types[n - 1] / 4) {
            // All the same rank: single, pair, three or four of a kind.
            return n <= 4 ? (byte) (n - 1) : -1;
        }
        // The sorted top card is last, so any top-rank card rules out runs and pairs. Under 3
        // cards of mixed rank are no combination.
        if (types[n - 1] / 4 == TOP_RANK || n < 3) {
            return -1;
        }
        // The run test comes first. Three cards of one rank each never reach here, because the
        // same-rank case returned above.
        if (steps(types, 1)) {
            return 4;
        }
        // For example, ranks 3,3,4,4,5,5 pass steps with size 2.
        if (n >= 6 && n % 2 == 0 && steps(types, 2)) {
            return 5;
        }
        return -1;
    }

    /** True if each group of {@code size} cards shares a rank one above the previous group's. */
    private static boolean steps(final byte[] types, final int size) {
        final int first = types[0] / 4;
        for (int i = 0; i < types.length; i++) {
            // With size 2, card i = 3 must have rank first + 1.
            if (types[i] / 4 != first + i / size) {
                return false;
            }
        }
        return true;
    }

    /**
     * Whether the selection beats the set on the table: same combination and
     * size with a higher top card, or four of a kind / consecutive pairs
     * against a single top-rank card. Expects sorted types.
     */
    public static boolean isValidCombo(final byte[] selected, final byte combo,
                                       final byte[] previous, final byte previousCombo) {
        if (combo < 0 || selected == null || selected.length == 0
                || previous == null || previous.length == 0) {
            return false;
        }
        // A single top-rank card loses to four of a kind or to consecutive pairs of any length.
        // This is tested before the equal-size rule.
        if (previousCombo == 0 && previous.length == 1 && previous[0] / 4 == TOP_RANK
                && (combo == 3 || combo == 5)) {
            return true;
        }
        // Only the highest cards are compared, so a tie in rank is settled by suit.
        return combo == previousCombo && selected.length == previous.length
                && selected[selected.length - 1] > previous[previous.length - 1];
    }
}
