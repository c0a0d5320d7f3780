package Nothing;

import static org.junit.Assert.*;

import org.junit.Test;

public class ItemCodecTest {

    /** Builds a byte array of card types. */
    static byte[] b(int... v) {
        byte[] r = new byte[v.length];
        for (int i = 0; i < v.length; i++) {
            r[i] = (byte) v[i];
        }
        return r;
    }

    /** Card type from rank and suit. */
    static int c(int rank, int suit) {
        // The four suits are 0..3, so c(5, 2) = 22. Dividing a type by 4 gives back its rank.
        return rank * 4 + suit;
    }

    @Test
    public void findComboRecognisesEachCombinationAndRefusesOthers() {
        // Combination codes: 0 single, 1 pair, 2 three of a kind, 3 four of a kind, 4 run, 5 three
        // consecutive pairs. -1 means none.
        assertEquals(0, ItemCodec.findCombo(b(c(5, 2))));
        assertEquals(1, ItemCodec.findCombo(b(c(5, 0), c(5, 3))));
        assertEquals(2, ItemCodec.findCombo(b(c(7, 0), c(7, 1), c(7, 3))));
        assertEquals(3, ItemCodec.findCombo(b(c(9, 0), c(9, 1), c(9, 2), c(9, 3))));
        // A run is recognised even when its suits are mixed.
        assertEquals(4, ItemCodec.findCombo(b(c(3, 1), c(4, 0), c(5, 3), c(6, 2))));
        assertEquals(5, ItemCodec.findCombo(b(c(3, 0), c(3, 1), c(4, 0), c(4, 2), c(5, 1), c(5, 3))));
        // A run may not contain rank 12.
        assertEquals(-1, ItemCodec.findCombo(b(c(10, 0), c(11, 0), c(12, 0))));
        // Mixed cards forming nothing.
        assertEquals(-1, ItemCodec.findCombo(b(c(3, 0), c(3, 1), c(4, 0))));
        assertEquals(-1, ItemCodec.findCombo(b(c(2, 0), c(5, 0))));
        // An empty hand is no combination.
        assertEquals(-1, ItemCodec.findCombo(b()));
    }

    @Test
    public void isValidComboComparesSameCombinationsAndLetsBombsBeatTopSingle() {
        // Higher single, higher pair of the same size.
        assertTrue(ItemCodec.isValidCombo(b(c(5, 1)), (byte) 0, b(c(5, 0)), (byte) 0));
        assertTrue(ItemCodec.isValidCombo(b(c(8, 0), c(8, 1)), (byte) 1,
                b(c(7, 2), c(7, 3)), (byte) 1));
        // Longer run refused: sizes differ.
        assertFalse(ItemCodec.isValidCombo(b(c(4, 0), c(5, 0), c(6, 0), c(7, 0)), (byte) 4,
                b(c(3, 0), c(4, 1), c(5, 1)), (byte) 4));
        // Four of a kind and three consecutive pairs beat a single rank 12.
        assertTrue(ItemCodec.isValidCombo(b(c(2, 0), c(2, 1), c(2, 2), c(2, 3)), (byte) 3,
                b(c(12, 3)), (byte) 0));
        assertTrue(ItemCodec.isValidCombo(b(c(0, 0), c(0, 1), c(1, 0), c(1, 1), c(2, 0), c(2, 1)),
                (byte) 5, b(c(12, 0)), (byte) 0));
        // Lower refused, different combination refused, no combination refused.
        assertFalse(ItemCodec.isValidCombo(b(c(5, 0)), (byte) 0, b(c(5, 1)), (byte) 0));
        assertFalse(ItemCodec.isValidCombo(b(c(9, 0), c(9, 1)), (byte) 1, b(c(3, 0)), (byte) 0));
        // A hand whose combination code is -1 never beats anything.
        assertFalse(ItemCodec.isValidCombo(b(c(2, 0), c(5, 0)), (byte) -1, b(c(1, 0)), (byte) 0));
    }

    @Test
    public void normalizeSortsAscendingInPlace() {
        // Sorting the type values orders cards by rank first, then by suit, because type = rank *
        // 4 + suit.
        byte[] types = b(51, 0, 17, 16, 33, 2);
        ItemCodec.normalize(types);
        assertArrayEquals(b(0, 2, 16, 17, 33, 51), types);
    }
}
