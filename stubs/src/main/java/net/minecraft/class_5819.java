package net.minecraft;

import java.util.Random;

/** Stand-in for Minecraft 1.20.1's RandomSource: only the members that Leash Everything uses. */
public interface class_5819 {
    static class_5819 method_43047() {
        return method_43049(new Random().nextLong());
    }

    /** A source backed by java.util.Random with the given seed. */
    static class_5819 method_43049(long seed) {
        Random random = new Random(seed);
        return new class_5819() {
            public void method_43052(long newSeed) {
                random.setSeed(newSeed);
            }

            public int method_43048(int bound) {
                return random.nextInt(bound);
            }

            public float method_43057() {
                return random.nextFloat();
            }

            public double method_43058() {
                return random.nextDouble();
            }
        };
    }

    /** setSeed */
    void method_43052(long seed);

    /** nextInt */
    int method_43048(int bound);

    /** nextFloat */
    float method_43057();

    /** nextDouble */
    double method_43058();
}
