package net.minecraft;

/** Stand-in for Minecraft 1.20.1's ChatScreen: only the members that Leash Everything uses. */
public class class_408 extends class_437 {
    /** The text the chat box starts with. */
    private final String initial;

    public class_408(String initial) {
        super(class_2561.method_43471("chat_screen.title"));
        this.initial = initial;
    }
}
