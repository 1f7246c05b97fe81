package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

/**
 * Stand-in for Minecraft 1.20.1's MutableComponent: only the members that Leash Everything uses.
 * Either translatable (a key with arguments) or literal (a text).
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

    public Object[] getArgs() {
        return args;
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

    /** The literal text or the translated key with its arguments, followed by the siblings' strings. */
    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(key != null ? translate() : text);
        siblings.forEach(sibling -> out.append(sibling.getString()));
        return out.toString();
    }

    /** Fills the language's string for the key: {@code %s} takes the next argument, {@code %2$s} the second. */
    private String translate() {
        String format = class_2477.method_10517().getOrDefault(key);
        Matcher matcher = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%])").matcher(format);
        StringBuilder out = new StringBuilder();
        int next = 0;
        while (matcher.find()) {
            String replacement = "%";
            // Any letter counts as a conversion here. The game accepts only s and otherwise shows
            // the unfilled string.
            if (!matcher.group(2).equals("%")) {
                int index = matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : next++;
                // A missing argument gives an empty string here. The game shows the whole unfilled
                // string instead.
                Object arg = index < args.length ? args[index] : "";
                replacement = arg instanceof class_2561 component ? component.getString() : String.valueOf(arg);
            }
            matcher.appendReplacement(out, Matcher.quoteReplacement(replacement));
        }
        return matcher.appendTail(out).toString();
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
