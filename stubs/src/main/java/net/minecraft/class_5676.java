/*
 * Imitates a cycling button built through the nested builder: each click moves the index to the
 * next value, wrapping to the first, relabels the button with the name and that value, and then
 * calls the change callback.
 */
package net.minecraft;

import java.util.Collection;
import java.util.List;
import java.util.function.Function;

/** Stand-in for Minecraft 1.20.1's CycleButton: only the members that Leash Everything uses. */
public class class_5676<T> extends class_339 {
    private final class_2561 name;
    private final List<T> values;
    private final Function<T, class_2561> valueStringifier;
    private final class_5679<T> onValueChange;
    private int index;

    class_5676(int x, int y, int width, int height, class_2561 name, List<T> values, T value,
            Function<T, class_2561> valueStringifier, class_5679<T> onValueChange) {
        super(x, y, width, height, class_315.method_41783(name, valueStringifier.apply(value)));
        this.name = name;
        this.values = values;
        this.index = values.indexOf(value);
        this.valueStringifier = valueStringifier;
        this.onValueChange = onValueChange;
    }

    /** onOffBuilder: on, then off. */
    public static class_5677<Boolean> method_32613(boolean initialValue) {
        return method_32606((Boolean on) -> class_2561.method_43471(on ? "options.on" : "options.off"))
            .method_32620(List.of(true, false)).method_32619(initialValue);
    }

    /** builder. */
    public static <T> class_5677<T> method_32606(Function<T, class_2561> valueStringifier) {
        return new class_5677<>(valueStringifier);
    }

    /** Moves to the next value, shows it and reports it. */
    @Override
    public void method_25348(double mouseX, double mouseY) {
        // This stub always steps forward, unlike the game's button, which steps back while Shift
        // is held.
        index = (index + 1) % values.size();
        T value = values.get(index);
        method_25355(class_315.method_41783(name, valueStringifier.apply(value)));
        onValueChange.onValueChange(this, value);
    }

    /** CycleButton.Builder. */
    public static class class_5677<T> {
        private final Function<T, class_2561> valueStringifier;
        private List<T> values = List.of();
        private T initialValue;

        class_5677(Function<T, class_2561> valueStringifier) {
            this.valueStringifier = valueStringifier;
        }

        /** withValues. */
        public class_5677<T> method_32620(Collection<T> values) {
            this.values = List.copyOf(values);
            return this;
        }

        /** withInitialValue. */
        public class_5677<T> method_32619(T value) {
            this.initialValue = value;
            return this;
        }

        /** create: starts at the initial value, or else the first. */
        public class_5676<T> method_32617(int x, int y, int width, int height, class_2561 name,
                class_5679<T> onValueChange) {
            T value = values.contains(initialValue) ? initialValue : values.get(0);
            return new class_5676<>(x, y, width, height, name, values, value, valueStringifier, onValueChange);
        }
    }

    /** CycleButton.OnValueChange. */
    @FunctionalInterface
    public interface class_5679<T> {
        void onValueChange(class_5676<T> button, T value);
    }
}
