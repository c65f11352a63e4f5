package de.raldatia.gaming.contest.util;

import java.util.Comparator;

/**
 * Pair that orders by its first part, then by its second, each with its own comparator.
 */
public final class ComparablePair<A, B> implements Comparable<ComparablePair<A, B>> {
    private final A first;
    private final Comparator<? super A> firstOrder;
    private final B second;
    private final Comparator<? super B> secondOrder;

    private ComparablePair(A first, Comparator<? super A> firstOrder, B second, Comparator<? super B> secondOrder) {
        this.first = first;
        this.firstOrder = firstOrder;
        this.second = second;
        this.secondOrder = secondOrder;
    }

    public static <A, B> ComparablePair<A, B> of(A first, Comparator<? super A> firstOrder, B second, Comparator<? super B> secondOrder) {
        return new ComparablePair<>(first, firstOrder, second, secondOrder);
    }

    public A getFirst() {
        return first;
    }

    public B getSecond() {
        return second;
    }

    /**
     * Compares with this pair's comparators; pairs with equal parts compare as 0.
     */
    @Override
    public int compareTo(ComparablePair<A, B> other) {
        int result = firstOrder.compare(first, other.first);

        return (result != 0) ? result : secondOrder.compare(second, other.second);
    }
}
