/*
 * Orders both parts in reverse natural order, so a larger first part sorts first and, on a tie, a
 * larger second part does.
 */
package de.raldatia.gaming.contest.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Comparator;

import org.junit.jupiter.api.Test;

/**
 * Checks the order as the ranking uses it: both parts reversed.
 */
class ComparablePairTest {
    private static final Comparator<Integer> REVERSED = Comparator.<Integer>naturalOrder().reversed();

    private static ComparablePair<Integer, Integer> pair(int won, int draw) {
        return ComparablePair.of(won, REVERSED, draw, REVERSED);
    }

    @Test
    void ordersByFirstThenSecondInReverse() {
        // The first parts differ, 3 against 2, so the second parts, 0 against 5, are never
        // compared.
        assertTrue(pair(3, 0).compareTo(pair(2, 5)) < 0);
        // With the first parts equal, the result comes from the second parts, where 5 sorts before
        // 4.
        assertTrue(pair(2, 5).compareTo(pair(2, 4)) < 0);
        assertTrue(pair(2, 4).compareTo(pair(2, 5)) > 0);
        assertEquals(0, pair(2, 4).compareTo(pair(2, 4)));
    }
}
