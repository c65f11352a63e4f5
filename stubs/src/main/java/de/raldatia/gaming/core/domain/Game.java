// Stand-in for the maker's gaming core.
package de.raldatia.gaming.core.domain;

import java.util.Map;

/**
 * One game, played move by move; close() ends the thread its strategies run on.
 */
public interface Game<G, M, P extends Player<M>, S extends Strategy<G, M, P>> extends AutoCloseable {
    void addObserver(Observer observer);

    void start();

    boolean isFinished();

    void makeMove() throws InterruptedException;

    /**
     * Gives the strategies by player name.
     */
    Map<String, S> getStrategies();

    /**
     * Gives the players by name.
     */
    Map<String, P> getPlayers();

    @Override
    void close();
}
