package net.minecraft;

/** Stand-in for Minecraft 1.20.1's ContainerObjectSelectionList: only the members that Leash Everything uses. */
public abstract class class_4265<E extends class_4265.class_4266<E>> {

    /** ContainerObjectSelectionList.Entry. */
    public static abstract class class_4266<E extends class_4265.class_4266<E>> {
    }
}
