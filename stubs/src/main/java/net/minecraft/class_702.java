package net.minecraft;

/**
 * Stand-in for Minecraft 1.20.1's ParticleEngine: only the members that Leash Everything uses. Particles come from
 * providers the game registers, and none is here, so no particle is made.
 */
public class class_702 {

    /** createParticle: the particle made and added, or null when there is no provider for it. */
    public class_703 method_3056(class_2394 options, double x, double y, double z, double xSpeed, double ySpeed,
            double zSpeed) {
        return null;
    }

    /** Adds the particles of a block breaking at the position, made by providers too. */
    public void destroy(class_2338 pos, class_2680 state) {
    }
}
