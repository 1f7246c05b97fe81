/*
 * Answers block queries from a bag of property flags; most defaults match Minecraft's, but the
 * outline shape also depends on collision.
 */
package net.minecraft;

import java.util.function.ToIntFunction;

/** Stand-in for Minecraft 1.20.1's BlockBehaviour: only the members that Leash Everything uses. */
public abstract class class_4970 {
    private static final class_265 BLOCK = class_259.method_1078(new class_238(0, 0, 0, 1, 1, 1));
    protected final class_2251 properties;

    protected class_4970(class_2251 properties) {
        this.properties = properties;
    }

    public class_2464 method_9604(class_2680 state) {
        return properties.isAir ? class_2464.field_11455 : class_2464.field_11458;
    }

    /** A full block, or nothing for air and blocks without collision. */
    public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        // Minecraft's default outline shape is always a full block; this stub also gives an empty
        // shape to air and to blocks built without collision.
        return properties.isAir || !properties.hasCollision ? class_259.method_1073() : BLOCK;
    }

    public class_265 method_9549(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return properties.hasCollision ? state.method_26172(level, pos, context) : class_259.method_1073();
    }

    public int method_9505(class_2680 state, class_1922 level, class_2338 pos) {
        return state.method_26216(level, pos) ? 15 : state.method_26204().method_9579(state, level, pos) ? 0 : 1;
    }

    public float method_9575(class_2680 state, class_1922 level, class_2338 pos) {
        return state.method_26216(level, pos) ? 0.2F : 1.0F;
    }

    public class_3610 method_9545(class_2680 state) {
        return class_3612.field_15906.state;
    }

    public boolean method_9558(class_2680 state, class_4538 level, class_2338 pos) {
        return true;
    }

    public class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighbour,
                                  class_1936 level, class_2338 pos, class_2338 neighbourPos) {
        return state;
    }

    public void method_9615(class_2680 state, class_1937 level, class_2338 pos, class_2680 old, boolean moving) {
    }

    public void method_9588(class_2680 state, class_3218 level, class_2338 pos, class_5819 random) {
    }

    /** BlockBehaviour.Properties. */
    public static class class_2251 {
        boolean isAir;
        boolean replaceable;
        boolean hasCollision = true;
        boolean canOcclude = true;
        boolean hasLootTable = true;
        boolean spawnsParticlesOnBreak = true;
        boolean emissiveRendering;
        float destroyTime;
        float explosionResistance;
        class_2498 soundType = class_2498.field_44608;
        class_3619 pushReaction = class_3619.field_15974;
        ToIntFunction<class_2680> lightEmission = state -> 0;

        public static class_2251 method_9637() {
            return new class_2251();
        }

        public class_2251 method_51371() {
            replaceable = true;
            return this;
        }

        public class_2251 method_9629(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = explosionResistance;
            return this;
        }

        public class_2251 method_9634() {
            hasCollision = false;
            canOcclude = false;
            return this;
        }

        public class_2251 method_22488() {
            canOcclude = false;
            return this;
        }

        public class_2251 method_42327() {
            hasLootTable = false;
            return this;
        }

        public class_2251 method_45477() {
            spawnsParticlesOnBreak = false;
            return this;
        }

        public class_2251 method_9626(class_2498 soundType) {
            this.soundType = soundType;
            return this;
        }

        public class_2251 method_50012(class_3619 pushReaction) {
            this.pushReaction = pushReaction;
            return this;
        }

        public class_2251 method_9631(ToIntFunction<class_2680> lightEmission) {
            this.lightEmission = lightEmission;
            return this;
        }
    }
}
