package de.raldatia.gaming.contest.util;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BiPredicate;
import java.util.stream.IntStream;
import java.util.stream.Stream;

/**
 * Generates the combinations and permutations of a list, in list order.
 */
public final class CombinatoricsHelper {
    private CombinatoricsHelper() {
    }

    /**
     * Every k-element selection without repetition: [A,B,C] and 2 give [A,B], [A,C], [B,C].
     */
    public static <T> Stream<List<T>> combinations(List<T> items, int k) {
        if (k == 0) {
            return Stream.of(List.of());
        }

        if (k > items.size()) {
            return Stream.empty();
        }

        List<T> rest = items.subList(1, items.size());

        return Stream.concat(
            combinations(rest, k - 1).map(combination -> prepend(items.get(0), combination)),
            combinations(rest, k)
        );
    }

    /**
     * Every k-element selection with repetition: [A,B] and 2 give [A,A], [A,B], [B,B].
     */
    public static <T> Stream<List<T>> combinationsWithRepetition(List<T> items, int k) {
        if (k == 0) {
            return Stream.of(List.of());
        }

        if (items.isEmpty()) {
            return Stream.empty();
        }

        return Stream.concat(
            combinationsWithRepetition(items, k - 1).map(combination -> prepend(items.get(0), combination)),
            combinationsWithRepetition(items.subList(1, items.size()), k)
        );
    }

    /**
     * Every ordering of distinct items: [A,B] gives [A,B], [B,A].
     */
    public static <T> Stream<List<T>> permutations(List<T> items) {
        return orderings(items, (a, b) -> false);
    }

    /**
     * Every distinct ordering of items that may repeat, equal as the comparator says: [A,A,B]
     * gives [A,A,B], [A,B,A], [B,A,A].
     */
    public static <T> Stream<List<T>> permutationsWithRepetition(List<T> items, Comparator<? super T> order) {
        return orderings(items, (a, b) -> order.compare(a, b) == 0);
    }

    /**
     * Puts each item first in turn, skipping one that is the same as an item before it, and
     * orders the rest after it.
     */
    private static <T> Stream<List<T>> orderings(List<T> items, BiPredicate<T, T> same) {
        if (items.isEmpty()) {
            return Stream.of(List.of());
        }

        return IntStream.range(0, items.size())
            .filter(i -> IntStream.range(0, i).noneMatch(j -> same.test(items.get(j), items.get(i))))
            .boxed()
            .flatMap(i -> {
                List<T> rest = new ArrayList<>(items);
                T first = rest.remove((int) i);

                return orderings(rest, same).map(ordering -> prepend(first, ordering));
            });
    }

    private static <T> List<T> prepend(T first, List<T> rest) {
        List<T> result = new ArrayList<>(rest.size() + 1);

        result.add(first);
        result.addAll(rest);

        return result;
    }
}
