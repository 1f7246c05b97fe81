package net.minecraft;

/** Stand-in for Minecraft 1.20.1's InteractionResult: only the members that Leash Everything uses. */
public enum class_1269 {
    field_5812,
    field_21466,
    field_5811;

    /** sidedSuccess: SUCCESS on the client, CONSUME on the server. */
    public static class_1269 method_29236(boolean clientSide) {
        return clientSide ? field_5812 : field_21466;
    }

    /** consumesAction: SUCCESS or CONSUME. */
    public boolean method_23665() {
        return this == field_5812 || this == field_21466;
    }
}
