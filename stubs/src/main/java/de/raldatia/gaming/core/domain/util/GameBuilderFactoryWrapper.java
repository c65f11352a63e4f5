// Stand-in for the maker's gaming core.
package de.raldatia.gaming.core.domain.util;

import de.raldatia.gaming.core.domain.GameBuilder;
import de.raldatia.gaming.core.domain.GameBuilderFactory;
import de.raldatia.gaming.core.domain.GameException;
import de.raldatia.gaming.core.domain.Strategy;
import de.raldatia.gaming.core.ui.InputProvider;
import de.raldatia.gaming.core.ui.InputProviderException;

import java.util.List;

/**
 * Delegates every call to the wrapped factory; its toString() is the factory's name.
 */
public class GameBuilderFactoryWrapper implements GameBuilderFactory {
    private final GameBuilderFactory gameBuilderFactory;

    public GameBuilderFactoryWrapper(GameBuilderFactory gameBuilderFactory) {
        this.gameBuilderFactory = gameBuilderFactory;
    }

    @Override
    public String getName() {
        return gameBuilderFactory.getName();
    }

    @Override
    public List<? extends Strategy<?, ?, ?>> getStrategies() {
        return gameBuilderFactory.getStrategies();
    }

    @Override
    public int getMinimumNumberOfPlayers() {
        return gameBuilderFactory.getMinimumNumberOfPlayers();
    }

    @Override
    public int getMaximumNumberOfPlayers() {
        return gameBuilderFactory.getMaximumNumberOfPlayers();
    }

    @Override
    public GameBuilder createGameBuilder(InputProvider inputProvider) throws InputProviderException, GameException {
        return gameBuilderFactory.createGameBuilder(inputProvider);
    }

    @Override
    public String toString() {
        return getName();
    }
}
