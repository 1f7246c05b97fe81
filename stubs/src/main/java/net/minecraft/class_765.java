package net.minecraft;

/** Stand-in for Minecraft 1.20.1's LightTexture: only the members that Leash Everything uses. */
public class class_765 {

    /** pack: block and sky light, 0 to 15 each, into one packed light. */
    public static int method_23687(int blockLight, int skyLight) {
        return blockLight << 4 | skyLight << 20;
    }
}
