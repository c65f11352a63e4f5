// Stand-in for the maker's gaming core.
package de.raldatia.gaming.core.domain;

import java.util.Optional;

/**
 * A seat in a game, making moves of type M.
 */
public interface Player<M> {
    String getName();

    PlayerState getState();

    /**
     * Gives the player's outcome, empty until the game is over.
     */
    Optional<Double> getOutcome();
}
