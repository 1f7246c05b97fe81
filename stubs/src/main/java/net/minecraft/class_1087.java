package net.minecraft;

import java.util.List;

/** Stand-in for Minecraft 1.20.1's BakedModel: only the members that Leash Everything uses. */
public interface class_1087 {

    /** getQuads: those culled to the side, or the unculled ones for a null side. */
    List<class_777> method_4707(class_2680 state, class_2350 side, class_5819 random);
}
