package de.raldatia.gaming.contest.ui;

import de.raldatia.gaming.core.ui.InputProviderException;
import de.raldatia.gaming.core.ui.type.validator.Validator;
import de.raldatia.gaming.core.ui.util.AbstractInputProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Map;
import java.util.Optional;

/**
 * Input provider that asks its questions on a stream and reads one line per answer.
 */
public final class InteractiveStreamInputProvider extends AbstractInputProvider {
    private final InputStream input;
    private final PrintStream output;

    public InteractiveStreamInputProvider(InputStream input, PrintStream output) {
        this.input = input;
        this.output = output;
    }

    @Override
    public Map<String, Object> requestData(String title) throws InputProviderException {
        output.printf("%n%s%n", title);

        return super.requestData(title);
    }

    /**
     * Asks until the answer is valid; an empty line takes the default, if there is one.
     */
    @Override
    protected Object answer(Need need) throws InputProviderException {
        while (true) {
            // Choices are numbered from 1, e.g. the second game is picked with "2".
            for (int i = 0; i < need.choices().size(); ++i) {
                output.printf("  %d: %s%n", i + 1, need.choices().get(i));
            }

            Optional<String> defaultText = need.defaultValue().map(value -> value.equals(true) ? "yes" : value.equals(false) ? "no" : value.toString());
            output.printf("%s%s: ", need.description(), defaultText.map(text -> " [" + text + "]").orElse(""));

            String line = readLine().trim();

            if (line.isEmpty() && need.defaultValue().isPresent()) {
                return need.defaultValue().get();
            }

            try {
                return parse(need, line);
            } catch (IllegalArgumentException e) {
                output.println(e.getMessage());
            }
        }
    }

    /**
     * Turns the answer into the question's type, or throws with the reason why it can't.
     */
    private static Object parse(Need need, String line) {
        if (need.type() == Boolean.class) {
            switch (line.toLowerCase()) {
                case "y": case "yes": return true;
                case "n": case "no": return false;
                default: throw new IllegalArgumentException("Please answer yes or no.");
            }
        }

        final int number;

        try {
            number = Integer.parseInt(line);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Please enter a number.");
        }

        if (need.type() == Integer.class) {
            for (Validator<Integer> validator : need.validators()) {
                validator.validate(number).ifPresent(message -> {
                    throw new IllegalArgumentException(message);
                });
            }

            return number;
        }

        if (number < 1 || number > need.choices().size()) {
            throw new IllegalArgumentException(String.format("Please enter a number from 1 to %d.", need.choices().size()));
        }

        return need.choices().get(number - 1);
    }

    /**
     * Reads byte by byte up to the end of the line, so that the next provider on the same stream
     * reads on from there.
     */
    private String readLine() throws InputProviderException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();

        try {
            for (int c = input.read(); c != '\n'; c = input.read()) {
                if (c < 0) {
                    throw new InputProviderException("The input ended before all questions were answered.");
                }

                line.write(c);
            }
        } catch (IOException e) {
            throw new InputProviderException(String.format("Could not read the input: %s", e.getMessage()));
        }

        return line.toString();
    }
}
