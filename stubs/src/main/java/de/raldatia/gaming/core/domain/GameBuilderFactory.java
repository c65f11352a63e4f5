// Stand-in for the maker's gaming core.
package de.raldatia.gaming.core.domain;

import de.raldatia.gaming.core.ui.InputProvider;
import de.raldatia.gaming.core.ui.InputProviderException;

import java.util.List;

/**
 * A game, with its strategies and player counts, and how to set it up.
 */
public interface GameBuilderFactory {
    String getName();

    List<? extends Strategy<?, ?, ?>> getStrategies();

    int getMinimumNumberOfPlayers();

    int getMaximumNumberOfPlayers();

    /**
     * Reads maxComputationTimePerMove from the first data set of the provider, and playerName and
     * playerStrategy from each later one.
     */
    GameBuilder createGameBuilder(InputProvider inputProvider) throws InputProviderException, GameException;
}
