// Stand-in for the maker's gaming core.
package de.raldatia.gaming.core.domain;

/**
 * Chooses the moves of a player; its toString() is its name. The same object may sit in several
 * seats of one game, so a strategy keeps no state.
 */
public interface Strategy<G, M, P extends Player<M>> {
    /**
     * Tells whether the strategy asks a person for its moves.
     */
    boolean isInteractive();

    M chooseMove(G game, P player) throws InterruptedException;
}
