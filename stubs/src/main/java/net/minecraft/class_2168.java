package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import javax.annotation.Nullable;

/** Stand-in for Minecraft 1.20.1's CommandSourceStack: only the members that Leash Everything uses. */
public class class_2168 {
    @Nullable
    private final class_3222 player;

    /** A null player stands for a source that is not a player (the console). */
    public class_2168(@Nullable class_3222 player) {
        this.player = player;
    }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException("A player is required to run this command here");
        }
        return player;
    }
}
