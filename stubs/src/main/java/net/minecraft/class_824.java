package net.minecraft;

/** Stand-in for Minecraft 1.20.1's BlockEntityRenderDispatcher: the game loads the renderers, so none is here. */
public class class_824 {

    /** getRenderer: null, as no block entity has a renderer. */
    public <E extends class_2586> class_827<E> method_3550(E blockEntity) {
        return null;
    }
}
