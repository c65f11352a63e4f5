/*
 * Runs an unattended tournament for one game and prints a ranking of its strategies. main reads an
 * optional recording directory and calls run. determineCompetitionParameters asks for the game
 * settings and the observer settings. runCompetition then goes through every player count from the
 * game's minimum to its maximum and builds every line-up of non-interactive strategies. Each
 * line-up is played as a contest of repeated games through determineContestParameters, runContest
 * and runGame, which all add to one shared CompetitionResults. printResult then ranks the
 * strategies by wins, then draws.
 */
package de.raldatia.gaming.contest;

import de.raldatia.gaming.contest.ui.InteractiveStreamInputProvider;
import de.raldatia.gaming.contest.util.CombinatoricsHelper;
import de.raldatia.gaming.contest.util.ComparablePair;
import de.raldatia.gaming.core.domain.DefaultGameBuilderFactoryProvider;
import de.raldatia.gaming.core.domain.DefaultObserverFactoryProvider;
import de.raldatia.gaming.core.domain.Game;
import de.raldatia.gaming.core.domain.GameBuilder;
import de.raldatia.gaming.core.domain.GameBuilderFactory;
import de.raldatia.gaming.core.domain.GameException;
import de.raldatia.gaming.core.domain.Observer;
import de.raldatia.gaming.core.domain.ObserverFactory;
import de.raldatia.gaming.core.domain.ObserverFactoryProvider;
import de.raldatia.gaming.core.domain.Player;
import de.raldatia.gaming.core.domain.PlayerState;
import de.raldatia.gaming.core.domain.Strategy;
import de.raldatia.gaming.core.domain.util.GameBuilderFactoryWrapper;
import de.raldatia.gaming.core.ui.InputProvider;
import de.raldatia.gaming.core.ui.InputProviderException;
import de.raldatia.gaming.core.ui.type.validator.MaxValueValidator;
import de.raldatia.gaming.core.ui.type.validator.MinValueValidator;
import de.raldatia.gaming.core.ui.util.ChainedInputProvider;
import de.raldatia.gaming.core.ui.util.NonInteractiveInputProvider;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.Options;

/**
 * Class that administers and evaluates game contests.
 */
public final class Main {
    /**
     * These keys are used both when requesting the input and when reading the returned data map,
     * so each pair must stay spelled the same.
     */
    private static final String PARAM_GAME = "game";
    private static final String PARAM_REPEAT_COUNT = "repeatCount";
    private static final String PARAM_PLAY_AGAINST_SELF = "playAgainstSelf";
    private static final String PARAM_PERMUTATE_STRATEGIES = "permutateStrategies";

    /**
     * A null value means nothing is recorded. Otherwise each contest gets a subdirectory named by
     * its number and each game a file named by its index, so game 7 of contest 3 is written to
     * 3/7.log.
     */
    private final File recordingDirectory;

    public Main(String recordingDirectory) {
        this.recordingDirectory = (recordingDirectory != null) ? new File(recordingDirectory) : null;
    }

    /**
     * The parameters must be gathered in full before any game runs, because the observer answers
     * and the builder inputs are all taken from them.
     */
    public void run() throws InputProviderException, GameException, InterruptedException, IOException {
        CompetitionParameters competitionParameters = determineCompetitionParameters();
        CompetitionResults competitionResults = runCompetition(competitionParameters);

        System.out.println();

        int numberOfGamesPlayed = competitionResults.getTotalNumberOfGamesPlayed();
        System.out.printf("A total of %d games played. Results:%n", numberOfGamesPlayed);
        printResult(numberOfGamesPlayed, competitionResults.getGameResults());
    }

    /**
     * Each strategy is keyed by its pair of (wins, draws) in a TreeMap, so strategies with equal
     * counts share one list and one place. Both components get the reversed integer comparator, so
     * the key order is what fixes the listing order.
     */
    private void printResult(int numberOfGamesPlayed, Map<Class<?>, StrategyData> gameResults) {
        SortedMap<ComparablePair<Integer, Integer>, List<StrategyData>> ranking = new TreeMap<>();

        Comparator<Integer> reverseCompare = ((Comparator<Integer>)Integer::compareTo).reversed();

        // These widths are measured over all strategies first, so every printed row lines up in
        // the same columns.
        int maxNameLength = 0, maxOutcomeLength = 0;

        for (StrategyData strategyData : gameResults.values()) {
            ComparablePair<Integer, Integer> key = ComparablePair.of(
                strategyData.getCounters().getOrDefault(PlayerState.WON, 0),
                reverseCompare,
                strategyData.getCounters().getOrDefault(PlayerState.DRAW, 0),
                reverseCompare
            );

            ranking.computeIfAbsent(key, k -> new ArrayList<>()).add(strategyData);

            maxNameLength = Math.max(maxNameLength, strategyData.getName().length());

            // The width is measured with the same %.3f format used in the output. For example,
            // 12.5 becomes "12.500", which gives a width of 6.
            maxOutcomeLength = Math.max(
                maxOutcomeLength,
                String.format("%.3f", strategyData.getTotalOutcome()).length()
            );
        }

        // No counter can exceed the number of games played, so the digit count of that total is
        // wide enough for every count column. For example, 300 games gives a width of 3.
        int maxNumFieldWidth = String.valueOf(numberOfGamesPlayed).length();

        int place = 1;

        for (Map.Entry<ComparablePair<Integer, Integer>, List<StrategyData>> rankingEntry : ranking.entrySet()) {
            List<StrategyData> strategyDataList = rankingEntry.getValue();
            boolean first = true;

            for (StrategyData strategyData : strategyDataList) {
                // The row format is built at run time, where %% yields a literal percent sign.
                // With a name width of 8, a count width of 3 and an outcome width of 6, the result
                // is "  %s Strategy %-8s [WON: %3d, DRAW: %3d, LOST: %3d, RESIGNED: %3d] [OUTCOME:
                // %6.3f]%n".
                System.out.printf(
                    String.format("  %%s Strategy %%-%1$ds [WON: %%%2$dd, DRAW: %%%2$dd, LOST: %%%2$dd, RESIGNED: %%%2$dd] [OUTCOME: %%%3$d.3f]%n", maxNameLength, maxNumFieldWidth, maxOutcomeLength),
                    String.format(first ? "%4d. place:" : "            ", place),
                    strategyData.getName(),
                    rankingEntry.getKey().getFirst(),
                    rankingEntry.getKey().getSecond(),
                    strategyData.getCounters().getOrDefault(PlayerState.LOST, 0),
                    strategyData.getCounters().getOrDefault(PlayerState.RESIGNED, 0),
                    strategyData.getTotalOutcome()
                );

                first = false;
            }

            // The place advances by the size of the group. For example, two strategies tied at
            // place 1 are followed by place 3.
            place += strategyDataList.size();
        }
    }

    /**
     * Collects the contest settings with their defaults and limits: a repeat count from 1 to 1000
     * (default 100), a move time of at least 1 second (default 5), self-play off and permutation
     * on. Every available game factory is offered as a GameBuilderFactoryWrapper.
     */
    private CompetitionParameters determineCompetitionParameters() throws InputProviderException {
        Set<GameBuilderFactory> gameBuilderFactories = new LinkedHashSet<>();

        for(GameBuilderFactory gameBuilderFactory : new DefaultGameBuilderFactoryProvider().getGameBuilderFactories()) {
            gameBuilderFactories.add(new GameBuilderFactoryWrapper(gameBuilderFactory));
        }

        final InputProvider inputProvider =
            new InteractiveStreamInputProvider(System.in, System.out)
                    .needObject(PARAM_GAME, "Which game to play", Optional.empty(), gameBuilderFactories)
                    .needInteger(PARAM_REPEAT_COUNT, "Number of games per contest", Optional.of(100), new MinValueValidator(1), new MaxValueValidator(1000))
                    .needInteger("maxComputationTimePerMove", "Maximum computation time in seconds per player and move", Optional.of(5), new MinValueValidator(1))
                    .needBoolean(PARAM_PLAY_AGAINST_SELF, "Do strategies play against themselves?", Optional.of(false))
                    .needBoolean(PARAM_PERMUTATE_STRATEGIES, "Are strategies permutated?", Optional.of(true));

        // When only one game exists, its factory is pinned under the game key. This must happen
        // before requestData reads the answers.
        if (gameBuilderFactories.size() == 1) {
            inputProvider.fixedObject(PARAM_GAME, gameBuilderFactories.iterator().next());
        }
        
        final Map<String, Object> data = inputProvider.requestData("Competition parameters");

        GameBuilderFactory gameBuilderFactory = (GameBuilderFactory) data.get(PARAM_GAME);
        // These casts depend on the provider returning an Integer or a Boolean for the keys
        // declared with needInteger or needBoolean above.
        int repeatCount = (Integer) data.get(PARAM_REPEAT_COUNT);
        int maxComputationTimePerMove = (Integer) data.get("maxComputationTimePerMove");
        boolean playAgainstSelf = (Boolean) data.get(PARAM_PLAY_AGAINST_SELF);
        boolean permutateStrategies = (Boolean) data.get(PARAM_PERMUTATE_STRATEGIES);

        // Observer settings are asked only after the competition settings have been answered.
        Map<ObserverFactory, Map<String, Object>> observerFactoryParameters = getObserverFactoryParameters();

        return new CompetitionParameters(
            gameBuilderFactory,
            repeatCount,
            maxComputationTimePerMove,
            playAgainstSelf,
            permutateStrategies,
            observerFactoryParameters
        );
    }

    /**
     * Each observer factory wraps its own interactive provider, and its answers are stored under
     * that factory. determineContestParameters later reuses those answers to create new observers
     * for every contest. The HashMap gives no fixed order between factories.
     */
    private Map<ObserverFactory, Map<String, Object>> getObserverFactoryParameters() throws InputProviderException {
        Map<ObserverFactory, Map<String, Object>> result = new HashMap<>();

        ObserverFactoryProvider provider = new DefaultObserverFactoryProvider();

        for (ObserverFactory observerFactory : provider.getObserverFactories()) {
            InputProvider inputProvider =
                observerFactory.getInputProvider(new InteractiveStreamInputProvider(System.in, System.out));

            Map<String, Object> parameters = inputProvider.requestData(observerFactory.getName());

            result.put(observerFactory, parameters);
        }

        return result;
    }

    private CompetitionResults runCompetition(CompetitionParameters competitionParameters) 
        throws InputProviderException, GameException, InterruptedException, IOException {

        CompetitionResults competitionResults = new CompetitionResults();
    
        GameBuilderFactory gameBuilderFactory = competitionParameters.getGameBuilderFactory();

        // The strategy list is copied before interactive strategies are removed, so the factory's
        // own collection stays unchanged and only unattended strategies take part.
        List<Strategy<?,?,?>> strategies = new ArrayList<>(gameBuilderFactory.getStrategies());
        strategies.removeIf(Strategy::isInteractive);
        // This comparator orders strategies by their position in the filtered list. It is passed
        // only to permutationsWithRepetition.
        Comparator<Strategy<?,?,?>> comp = Comparator.comparingInt(strategies::indexOf);

        int contestNumber = 1;

        for (
            int numPlayers = gameBuilderFactory.getMinimumNumberOfPlayers();
            numPlayers <= gameBuilderFactory.getMaximumNumberOfPlayers();
            ++numPlayers
        ) {
            final List<List<Strategy<?, ?, ?>>> strategySets;

            // playAgainstSelf selects the with-repetition helpers. permutateStrategies adds a
            // flatMap that expands each drawn set through a permutation helper.
            if (competitionParameters.isPlayAgainstSelf()) {
                if (competitionParameters.isPermutateStrategies()) {
                    strategySets = CombinatoricsHelper.combinationsWithRepetition(strategies, numPlayers)
                        .flatMap(s -> CombinatoricsHelper.permutationsWithRepetition(s, comp))
                        .collect(Collectors.toList());
                } else {
                    strategySets = CombinatoricsHelper.combinationsWithRepetition(strategies, numPlayers).collect(Collectors.toList());
                }
            } else {
                if (competitionParameters.isPermutateStrategies()) {
                    strategySets = CombinatoricsHelper.combinations(strategies, numPlayers).flatMap(CombinatoricsHelper::permutations).collect(Collectors.toList());
                } else {
                    strategySets = CombinatoricsHelper.combinations(strategies, numPlayers).collect(Collectors.toList());
                }
            }

            // contestNumber keeps counting across all player counts, so the recording
            // subdirectories stay distinct for the whole competition.
            for (List<Strategy<?, ?, ?>> strategySet : strategySets) {
                System.out.printf(
                    "Contest %d. Number of players: %d. Strategies involved: %s%n",
                    contestNumber,
                    numPlayers,
                    strategySet
                );

                // Each line-up gets a new GameBuilder and new observers from
                // determineContestParameters.
                ContestParameters contestParameters = determineContestParameters(competitionParameters, strategySet);
                runContest(contestNumber, contestParameters, competitionResults);

                ++contestNumber;
            }
        }

        return competitionResults;
    }

    private ContestParameters determineContestParameters(
        CompetitionParameters competitionParameters,
        List<? extends Strategy<?, ?, ?>> strategies
    ) throws InputProviderException, GameException {
        // The iterator starts past the end of the list so it can walk backwards. nextPlayerId
        // counts down from the list size, so players are named "1" to "n" in line-up order; with
        // three strategies, the last one is named "3".
        ListIterator<? extends Strategy<?, ?, ?>> itStrategy = strategies.listIterator(strategies.size());
        InputProvider chainedProvider = null;
        int nextPlayerId = strategies.size();

        // Builds the provider chain backwards, so that the first player's provider ends up at the head.
        while (itStrategy.hasPrevious()) {
            final InputProvider previousProvider = chainedProvider;
            // The last player's provider has nothing after it. Every earlier one is a
            // ChainedInputProvider whose next step always returns the provider built just before
            // it, whatever the data set.
            final InputProvider playerProvider =
                ((previousProvider == null)
                    ? new NonInteractiveInputProvider()
                    : new ChainedInputProvider(new NonInteractiveInputProvider(), dataSet -> previousProvider));

            playerProvider.fixedString("playerName", Integer.toString(nextPlayerId--));
            playerProvider.fixedObject("playerStrategy", itStrategy.previous());

            chainedProvider = playerProvider;
        }

        // The game-level provider heads the chain and is followed by the first player's provider.
        // With an empty line-up it stands alone.
        final InputProvider firstPlayerProvider = chainedProvider;
        final InputProvider gameProvider =
            ((firstPlayerProvider == null)
                ? new NonInteractiveInputProvider()
                : new ChainedInputProvider(new NonInteractiveInputProvider(), dataSet -> firstPlayerProvider));

        gameProvider.fixedInteger("maxComputationTimePerMove", competitionParameters.getMaxComputationTimePerMove());

        // The builder takes all of its answers from this fixed chain, so no question reaches the
        // console during a contest.
        final GameBuilder gameBuilder = competitionParameters.getGameBuilderFactory().createGameBuilder(gameProvider);

        final List<Observer> observers = new ArrayList<>();

        for (Map.Entry<ObserverFactory, Map<String, Object>> observerFactoryEntry : competitionParameters.getObserverFactoryParameters().entrySet()) {
            observers.add(observerFactoryEntry.getKey().createObserver(observerFactoryEntry.getValue()));
        }

        gameBuilder.addObservers(observers);

        // The number of games per contest is the repeat count chosen at the start.
        return new ContestParameters(gameBuilder, competitionParameters.getNumberOfGamesPerContest());
    }

    /**
     * Plays the configured number of games with one builder, passing the index to build. When
     * recording is on, each game gets its own RecordingObserver. try-with-resources closes the
     * game before the finally block closes the observer, and the observer is closed even if the
     * game throws.
     */
    private void runContest(
        int contestNumber,
        ContestParameters contestParameters,
        CompetitionResults competitionResults
    ) throws GameException, InterruptedException, IOException {

        File contestDirectory;

        if (recordingDirectory != null) {
            contestDirectory = new File(recordingDirectory, String.format("%d", contestNumber));
        } else {
            contestDirectory = null;
        }

        final GameBuilder gameBuilder = contestParameters.getGameBuilder();

        for (int i = 1; i <= contestParameters.getNumberOfGames(); ++i) {
            RecordingObserver observer = null;

            try (Game<?, ?, ?, ?> game = gameBuilder.build(i)) {
                if (contestDirectory != null) {
                    // The contest directory is created here on first use, so a contest that is
                    // never recorded leaves no directory.
                    File gameEventFile = createGameEventFile(contestDirectory, String.format("%d.log", i));

                    observer = new RecordingObserver(gameEventFile);
                    game.addObserver(observer);
                }

                runGame(game, competitionResults);
            } finally {
                if (observer != null) {
                    observer.close();
                }
            }
        }

        // Ends the line of dots that runGame prints, one dot per game.
        System.out.println();
    }

    /**
     * Drives a game from start until isFinished, then credits each player's final state and
     * outcome to that player's strategy class. Players with the same strategy class, as in
     * self-play, add to the same StrategyData. The name is taken from toString on the first
     * strategy of that class. Within a tie, the strategies are printed in the order they first
     * appeared.
     */
    private void runGame(Game<?, ?, ?, ?> game, CompetitionResults competitionResults) throws InterruptedException {
        Map<Class<?>, StrategyData> gameResults = competitionResults.getGameResults();

        game.start();

        while (!game.isFinished()) {
            game.makeMove();
        }

        competitionResults.incrementTotalNumberOfGamesPlayed();
        System.out.print('.');

        Map<String, ? extends Strategy<?, ?, ?>> strategies = game.getStrategies();

        for (Player<?> player : game.getPlayers().values()) {
            // Strategies are looked up by player name, which matches the names "1" to "n" pinned
            // in determineContestParameters.
            Strategy<?, ?, ?> strategy = strategies.get(player.getName());
            Class<?> strategyClass = strategy.getClass();

            StrategyData strategyData = gameResults.computeIfAbsent(
                strategyClass,
                k -> new StrategyData(strategy.toString(), new EnumMap<>(PlayerState.class))
            );

            // A state's counter starts at 1 the first time it is seen and then goes up by one per
            // player.
            strategyData.getCounters().compute(player.getState(), (k, v) -> (v == null) ? 1 : v + 1);
            // A player with no outcome makes orElseThrow throw. The exception ends the whole
            // competition through the handler in main.
            strategyData.addOutcome(player.getOutcome().orElseThrow());
        }
    }

    /**
     * Only makes sure the directory exists; the file itself is not created. A null parent gives
     * null.
     */
    private static File createGameEventFile(File parentDirectory, String fileName) throws IOException {
        if (parentDirectory == null) {
            return null;
        }

        if (!parentDirectory.exists() && !parentDirectory.mkdirs()) {
            throw new IOException(String.format("Could not create directory for recording events: %s", parentDirectory.getCanonicalPath()));
        }

        // This catches a path that already exists as something other than a directory, because
        // exists returns true for it and mkdirs is then skipped.
        if (!parentDirectory.isDirectory()) {
            throw new IOException(String.format("Directory for recording events is not a directory: %s", parentDirectory.getCanonicalPath()));
        }

        return new File(parentDirectory, fileName);
    }

    /**
     * The only option is -r or --recordDir; without it, no events are recorded. Any exception,
     * including a command-line parse error, is printed and the process exits with status 3.
     */
    public static void main(String[] parameters) {

        final Options options = new Options();
        options.addOption("r", "recordDir", true, "Specifies the directory where to record events");

        try {
            CommandLine commandLine = new DefaultParser().parse(options, parameters);
            final Main main = new Main(commandLine.getOptionValue('r'));
            main.run();
        } catch (Exception e) {
            System.err.print("Game contest aborted due to exception: ");
            e.printStackTrace(System.err);
            System.exit(3);
        }
    }

    /**
     * Running totals for one strategy class: a count for each PlayerState and the sum of all its
     * outcomes. The counter map is returned as is and updated directly by runGame.
     */
    private static final class StrategyData {
        private final String name;
        private final EnumMap<PlayerState, Integer> countersPerState;
        private double totalOutcome;

        StrategyData(String name, EnumMap<PlayerState, Integer> countersPerState) {
            this.name = name;
            this.countersPerState = countersPerState;
            this.totalOutcome = 0.0;
        }

        String getName() {
            return name;
        }

        EnumMap<PlayerState, Integer> getCounters() {
            return countersPerState;
        }

        double getTotalOutcome() {
            return totalOutcome;
        }

        void addOutcome(double outcomeToAdd) {
            totalOutcome += outcomeToAdd;
        }
    }

    /**
     * The answers from determineCompetitionParameters, fixed once they are read and shared by
     * every contest.
     */
    private static final class CompetitionParameters {
        private final GameBuilderFactory gameBuilderFactory;
        private final int numberOfGamesPerContest;
        private final int maxComputationTimePerMove;
        private final boolean playAgainstSelf;
        private final boolean permutateStrategies;
        private final Map<ObserverFactory, Map<String, Object>> observerFactoryParameters;

        CompetitionParameters(
            GameBuilderFactory gameBuilderFactory,
            int numberOfGamesPerContest,
            int maxComputationTimePerMove,
            boolean playAgainstSelf,
            boolean permutateStrategies,
            Map<ObserverFactory, Map<String, Object>> observerFactoryParameters
        ) {
            this.gameBuilderFactory = gameBuilderFactory;
            this.numberOfGamesPerContest = numberOfGamesPerContest;
            this.maxComputationTimePerMove = maxComputationTimePerMove;
            this.playAgainstSelf = playAgainstSelf;
            this.permutateStrategies = permutateStrategies;
            this.observerFactoryParameters = observerFactoryParameters;
        }

        GameBuilderFactory getGameBuilderFactory() {
            return gameBuilderFactory;
        }

        int getNumberOfGamesPerContest() {
            return numberOfGamesPerContest;
        }

        public int getMaxComputationTimePerMove() {
            return maxComputationTimePerMove;
        }

        public boolean isPlayAgainstSelf() {
            return playAgainstSelf;
        }

        public boolean isPermutateStrategies() {
            return permutateStrategies;
        }

        public Map<ObserverFactory, Map<String, Object>> getObserverFactoryParameters() {
            return observerFactoryParameters;
        }
    }

    /**
     * The accumulator shared by all contests. The LinkedHashMap keeps strategy classes in the
     * order they first appear. The game total goes up once per game, however many players it has.
     */
    private static final class CompetitionResults {
        private final Map<Class<?>, StrategyData> gameResults;
        private int totalNumberOfGamesPlayed;

        CompetitionResults() {
            gameResults = new LinkedHashMap<>();
        }

        Map<Class<?>, StrategyData> getGameResults() {
            return gameResults;
        }

        int getTotalNumberOfGamesPlayed() {
            return totalNumberOfGamesPlayed;
        }

        void incrementTotalNumberOfGamesPlayed() {
            ++totalNumberOfGamesPlayed;
        }
    }

    /**
     * The prepared builder and game count for one line-up, used by runContest.
     */
    private static final class ContestParameters {
        private final GameBuilder gameBuilder;
        private final int numberOfGames;

        ContestParameters(GameBuilder gameBuilder, int numberOfGames) {
            this.gameBuilder = gameBuilder;
            this.numberOfGames = numberOfGames;
        }

        GameBuilder getGameBuilder() {
            return gameBuilder;
        }

        int getNumberOfGames() {
            return numberOfGames;
        }
    }
}
