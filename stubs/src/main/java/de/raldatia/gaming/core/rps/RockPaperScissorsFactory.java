// Stand-in for the maker's gaming core.
package de.raldatia.gaming.core.rps;

import de.raldatia.gaming.core.domain.Game;
import de.raldatia.gaming.core.domain.GameBuilder;
import de.raldatia.gaming.core.domain.GameBuilderFactory;
import de.raldatia.gaming.core.domain.Observer;
import de.raldatia.gaming.core.ui.InputProvider;
import de.raldatia.gaming.core.ui.InputProviderException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Sets up rock-paper-scissors for 2 up to the given number of players.
 */
public final class RockPaperScissorsFactory implements GameBuilderFactory {
    private static final List<RockPaperScissorsStrategy> STRATEGIES = List.of(
        new RockPaperScissorsStrategy.Rock(),
        new RockPaperScissorsStrategy.Paper(),
        new RockPaperScissorsStrategy.RandomChoice(),
        new RockPaperScissorsStrategy.Human()
    );

    private final String name;
    private final int maximumNumberOfPlayers;

    public RockPaperScissorsFactory(String name, int maximumNumberOfPlayers) {
        this.name = name;
        this.maximumNumberOfPlayers = maximumNumberOfPlayers;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public List<RockPaperScissorsStrategy> getStrategies() {
        return STRATEGIES;
    }

    @Override
    public int getMinimumNumberOfPlayers() {
        return 2;
    }

    @Override
    public int getMaximumNumberOfPlayers() {
        return maximumNumberOfPlayers;
    }

    @Override
    public GameBuilder createGameBuilder(InputProvider inputProvider) throws InputProviderException {
        // The first data set is the game's, each later one a player's.
        List<Map<String, Object>> dataSets = inputProvider.requestDataSets(name);
        int maxComputationTimePerMove = (Integer) dataSets.get(0).get("maxComputationTimePerMove");
        List<Map<String, Object>> playerDataSets = dataSets.subList(1, dataSets.size());

        return new GameBuilder() {
            private final List<Observer> observers = new ArrayList<>();

            @Override
            public void addObservers(List<Observer> observersToAdd) {
                observers.addAll(observersToAdd);
            }

            @Override
            public Game<?, ?, ?, ?> build(int gameNumber) {
                return new RockPaperScissorsGame(gameNumber, maxComputationTimePerMove, playerDataSets, observers);
            }
        };
    }
}
