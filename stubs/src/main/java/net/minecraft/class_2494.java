package net.minecraft;

/** Stand-in for Minecraft 1.20.1's FloatTag: only the members that Leash Everything uses. */
public class class_2494 implements class_2520 {
    private final float value;

    private class_2494(float value) {
        this.value = value;
    }

    public static class_2494 method_23244(float value) {
        return new class_2494(value);
    }

    public float method_10494() {
        return value;
    }

    @Override
    public byte method_10711() {
        return 5;
    }

    @Override
    public class_2494 method_10707() {
        return this;
    }
}
