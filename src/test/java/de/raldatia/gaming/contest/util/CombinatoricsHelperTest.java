/*
 * Checks each of the four generators on a small list, writing out the expected lists in full so
 * that both the contents and the order of the output are compared.
 */
package de.raldatia.gaming.contest.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * Checks the four generators on small lists: contents, order, no repeats.
 */
class CombinatoricsHelperTest {
    @Test
    void generatesInListOrder() {
        assertEquals(List.of(List.of("A", "B"), List.of("A", "C"), List.of("B", "C")),
            CombinatoricsHelper.combinations(List.of("A", "B", "C"), 2).collect(Collectors.toList()));
        // Asking for 2 of a single item gives an empty stream, not an error.
        assertEquals(List.of(), CombinatoricsHelper.combinations(List.of("A"), 2).collect(Collectors.toList()));
        assertEquals(List.of(List.of("A", "A"), List.of("A", "B"), List.of("B", "B")),
            CombinatoricsHelper.combinationsWithRepetition(List.of("A", "B"), 2).collect(Collectors.toList()));
        // Three distinct items give 3! = 6 orderings, with each item placed first in turn, in list
        // order.
        assertEquals(List.of(List.of("A", "B", "C"), List.of("A", "C", "B"), List.of("B", "A", "C"),
                List.of("B", "C", "A"), List.of("C", "A", "B"), List.of("C", "B", "A")),
            CombinatoricsHelper.permutations(List.of("A", "B", "C")).collect(Collectors.toList()));
        // Because the second A is skipped as a first item, only the 3!/2! = 3 distinct orderings
        // appear, each once, instead of 6 orderings with duplicates.
        assertEquals(List.of(List.of("A", "A", "B"), List.of("A", "B", "A"), List.of("B", "A", "A")),
            CombinatoricsHelper.permutationsWithRepetition(List.of("A", "A", "B"), Comparator.naturalOrder()).collect(Collectors.toList()));
    }
}
