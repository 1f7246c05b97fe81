package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Minecraft 1.20.1's ParticleEngine: only the members that Leash Everything uses. The game registers a
 * provider for each particle type; here every type has a plain one, whose particle stays where it is made, and the
 * engine keeps a record of each particle it made.
 */
public class class_702 {
    /** The particles made, with the options they were made from, oldest first. */
    public final List<Made> particles = new ArrayList<>();

    public record Made(class_2394 options, double x, double y, double z) {}

    /** createParticle: the particle made and added. */
    public class_703 method_3056(class_2394 options, double x, double y, double z, double xSpeed, double ySpeed,
            double zSpeed) {
        particles.add(new Made(options, x, y, z));
        return new class_703(x, y, z) {};
    }

    /** destroy: the block's breaking particles, a grid of four by four by four over its cell. */
    public void method_3046(class_2338 pos, class_2680 state) {
        if (state.method_26215()) return;
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                for (int k = 0; k < 4; k++) {
                    particles.add(new Made(new class_2388(class_2398.field_11217, state), pos.method_10263() + (i + 0.5) / 4,
                            pos.method_10264() + (j + 0.5) / 4, pos.method_10260() + (k + 0.5) / 4));
                }
            }
        }
    }
}
