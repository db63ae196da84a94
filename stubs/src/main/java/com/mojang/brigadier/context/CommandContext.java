// Stand-in for Brigadier (not the real library): what a command sees when it runs (source, input, argument values).
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;

import java.util.Map;

public class CommandContext<S> {
    /**
     * Only five primitives are mapped; Brigadier's map also has byte, short and char, so asking
     * here for those primitive classes fails isInstance and throws.
     */
    private static final Map<Class<?>, Class<?>> BOXES = Map.of(
            int.class, Integer.class, boolean.class, Boolean.class, long.class, Long.class,
            double.class, Double.class, float.class, Float.class);

    private final S source;
    private final String input;
    private final Map<String, Object> arguments;
    private final Command<S> command;

    public CommandContext(S source, String input, Map<String, Object> arguments, Command<S> command) {
        this.source = source;
        this.input = input;
        this.arguments = arguments;
        this.command = command;
    }

    public S getSource() {
        return source;
    }

    public String getInput() {
        return input;
    }

    public Command<S> getCommand() {
        return command;
    }

    /** The parsed value of the named argument; IllegalArgumentException if absent or of another class. */
    public <V> V getArgument(String name, Class<V> clazz) {
        if (!arguments.containsKey(name)) {
            throw new IllegalArgumentException("No argument named '" + name + "' in this command (have "
                    + arguments.keySet() + ")");
        }
        Object value = arguments.get(name);
        if (value == null) {
            return null;
        }
        Class<?> wanted = BOXES.getOrDefault(clazz, clazz);
        if (!wanted.isInstance(value)) {
            throw new IllegalArgumentException("Argument '" + name + "' is a "
                    + value.getClass().getName() + ", not a " + clazz.getName());
        }
        @SuppressWarnings("unchecked")
        V result = (V) value;
        return result;
    }
}
