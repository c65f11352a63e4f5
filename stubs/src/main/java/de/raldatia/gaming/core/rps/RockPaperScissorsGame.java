// Stand-in for the maker's gaming core.
package de.raldatia.gaming.core.rps;

import de.raldatia.gaming.core.domain.Game;
import de.raldatia.gaming.core.domain.Observer;
import de.raldatia.gaming.core.domain.Player;
import de.raldatia.gaming.core.domain.PlayerState;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.stream.Collectors;

/**
 * One game of rock-paper-scissors: each player moves once, in seat order, unseen by the others.
 */
public final class RockPaperScissorsGame implements Game<RockPaperScissorsGame, RockPaperScissorsGame.Move, RockPaperScissorsGame.Seat, RockPaperScissorsStrategy> {
    /**
     * A move; each one beats the one before it, and rock beats scissors.
     */
    public enum Move {
        ROCK, PAPER, SCISSORS;

        boolean beats(Move other) {
            return ordinal() == (other.ordinal() + 1) % values().length;
        }
    }

    /**
     * A player of the game: its seat number from 1, and its move once made.
     */
    public static final class Seat implements Player<Move> {
        private final String name;
        private final int number;
        private PlayerState state = PlayerState.PLAYING;
        private Double outcome;
        private Move move;

        Seat(String name, int number) {
            this.name = name;
            this.number = number;
        }

        @Override
        public String getName() {
            return name;
        }

        public int getNumber() {
            return number;
        }

        @Override
        public PlayerState getState() {
            return state;
        }

        @Override
        public Optional<Double> getOutcome() {
            return Optional.ofNullable(outcome);
        }

        private void finish(PlayerState finalState, double finalOutcome) {
            state = finalState;
            outcome = finalOutcome;
        }

        @Override
        public String toString() {
            return String.format("%s: %s (%.1f)", name, state, outcome);
        }
    }

    private final int gameNumber;
    private final int maxComputationTimePerMove;
    private final Map<String, Seat> players = new LinkedHashMap<>();
    private final Map<String, RockPaperScissorsStrategy> strategies = new LinkedHashMap<>();
    private final List<Observer> observers;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Iterator<Seat> nextSeats;

    RockPaperScissorsGame(int gameNumber, int maxComputationTimePerMove, List<Map<String, Object>> playerDataSets, List<Observer> observers) {
        this.gameNumber = gameNumber;
        this.maxComputationTimePerMove = maxComputationTimePerMove;
        this.observers = new ArrayList<>(observers);

        for (Map<String, Object> playerData : playerDataSets) {
            String name = (String) playerData.get("playerName");

            players.put(name, new Seat(name, players.size() + 1));
            strategies.put(name, (RockPaperScissorsStrategy) playerData.get("playerStrategy"));
        }

        nextSeats = players.values().iterator();
    }

    public int getGameNumber() {
        return gameNumber;
    }

    @Override
    public void addObserver(Observer observer) {
        observers.add(observer);
    }

    @Override
    public void start() {
        report("Game %d started. Players: %s", gameNumber, players.keySet().stream()
            .map(name -> String.format("%s (%s)", name, strategies.get(name)))
            .collect(Collectors.joining(", ")));
    }

    @Override
    public boolean isFinished() {
        return !nextSeats.hasNext();
    }

    /**
     * Lets the next player's strategy choose; one that fails or runs over the time resigns.
     */
    @Override
    public void makeMove() throws InterruptedException {
        Seat seat = nextSeats.next();
        Future<Move> choice = executor.submit(() -> strategies.get(seat.getName()).chooseMove(this, seat));

        try {
            seat.move = choice.get(maxComputationTimePerMove, TimeUnit.SECONDS);
            report("Player %s plays %s", seat.getName(), seat.move);
        } catch (ExecutionException | TimeoutException e) {
            choice.cancel(true);
            seat.finish(PlayerState.RESIGNED, -1.0);
            report("Player %s resigned", seat.getName());
        }

        if (isFinished()) {
            finish();
        }
    }

    /**
     * With exactly two kinds of moves, the kind that beats the other wins; else all draw.
     */
    private void finish() {
        List<Seat> remaining = players.values().stream().filter(seat -> seat.move != null).collect(Collectors.toList());
        Set<Move> kinds = remaining.stream().map(seat -> seat.move).collect(Collectors.toCollection(() -> EnumSet.noneOf(Move.class)));

        for (Seat seat : remaining) {
            if (kinds.size() != 2) {
                seat.finish(PlayerState.DRAW, 0.0);
            } else if (kinds.stream().anyMatch(seat.move::beats)) {
                seat.finish(PlayerState.WON, 1.0);
            } else {
                seat.finish(PlayerState.LOST, -1.0);
            }
        }

        report("Game %d ended. %s", gameNumber, players.values());
    }

    private void report(String format, Object... arguments) {
        String event = String.format(format, arguments);

        for (Observer observer : observers) {
            observer.onEvent(event);
        }
    }

    @Override
    public Map<String, RockPaperScissorsStrategy> getStrategies() {
        return strategies;
    }

    @Override
    public Map<String, Seat> getPlayers() {
        return players;
    }

    @Override
    public void close() {
        executor.shutdownNow();
    }
}
