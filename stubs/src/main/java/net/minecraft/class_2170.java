package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

/** Stand-in for Minecraft 1.20.1's Commands: only the members that Leash Everything uses. */
public class class_2170 {
    private final CommandDispatcher<class_2168> field_9832 = new CommandDispatcher<>();

    /** The game registers its own commands here; the stand-in has none. */
    public class_2170(class_5364 selection, class_7157 context) {
    }

    public static LiteralArgumentBuilder<class_2168> method_9247(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    /** performPrefixedCommand: runs the command for the source; 0 when it fails. */
    public int performPrefixedCommand(class_2168 source, String command) {
        try {
            return field_9832.execute(command.startsWith("/") ? command.substring(1) : command, source);
        } catch (CommandSyntaxException e) {
            return 0;
        }
    }

    /** Commands.CommandSelection. */
    public enum class_5364 {
        /** ALL. */
        field_25419
    }
}
