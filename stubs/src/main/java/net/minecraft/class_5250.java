package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

/**
 * Stand-in for Minecraft 1.20.1's MutableComponent: only the members that Leash Everything uses.
 * Either translatable (a key with arguments) or literal (a text); translating a key is left to the caller.
 */
public class class_5250 implements class_2561 {
    @Nullable
    private final String key;
    @Nullable
    private final String text;
    private final Object[] args;
    private final List<class_124> formats = new ArrayList<>();
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(@Nullable String key, @Nullable String text, Object... args) {
        this.key = key;
        this.text = text;
        this.args = args;
    }

    /** The translation key, null for a literal. */
    @Nullable
    public String getKey() {
        return key;
    }

    /** The literal text, null for a translatable. */
    @Nullable
    public String getText() {
        return text;
    }

    public Object[] getArgs() {
        return args;
    }

    public List<class_124> getFormats() {
        return formats;
    }

    public class_5250 method_27692(class_124 format) {
        formats.add(format);
        return this;
    }

    public class_5250 method_27695(class_124... formats) {
        this.formats.addAll(List.of(formats));
        return this;
    }

    public class_5250 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    public class_5250 method_27693(String text) {
        return method_10852(class_2561.method_43470(text));
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(key != null ? key : text);
        siblings.forEach(sibling -> out.append(sibling.getString()));
        return out.toString();
    }

    @Override
    public List<class_2561> method_10855() {
        return siblings;
    }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = new class_5250(key, text, args);
        copy.formats.addAll(formats);
        copy.siblings.addAll(siblings);
        return copy;
    }
}
