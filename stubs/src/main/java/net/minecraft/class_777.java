package net.minecraft;

/** Stand-in for Minecraft 1.20.1's BakedQuad: only the members that Leash Everything uses. */
public class class_777 {
    private final int[] vertices;
    private final int tintIndex;
    private final class_2350 direction;
    private final boolean shade;

    /**
     * Unlike the game's constructor, this takes no texture sprite.
     */
    public class_777(int[] vertices, int tintIndex, class_2350 direction, boolean shade) {
        this.vertices = vertices;
        this.tintIndex = tintIndex;
        this.direction = direction;
        this.shade = shade;
    }

    /** getVertices: eight ints per vertex, starting with x, y and z as float bits. */
    public int[] method_3357() {
        return vertices;
    }

    /** isTinted. */
    public boolean method_3360() {
        return tintIndex != -1;
    }

    /** getDirection. */
    public class_2350 method_3358() {
        return direction;
    }

    /** isShade. */
    public boolean method_24874() {
        return shade;
    }
}
