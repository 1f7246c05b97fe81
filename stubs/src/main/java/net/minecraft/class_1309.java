package net.minecraft;

/** Stand-in for Minecraft 1.20.1's LivingEntity: only the members that Leash Everything uses. */
public abstract class class_1309 extends class_1297 {

    private final class_4095<?> brain = new class_4095<>();
    /** yBodyRotO. */
    public float field_6220;
    /** yBodyRot. */
    public float field_6283;

    public class_1309(class_1299<?> type, class_1937 level) {
        super(type, level);
    }

    /** getBrain. */
    public class_4095<?> method_18868() {
        return brain;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        method_6007();
    }

    /** aiStep: the living entity's own update, run every tick: it travels where this side moves it. */
    public void method_6007() {
        if (isControlledByLocalInstance()) {
            travel();
        }
    }

    /** Moves by the velocity as far as blocks allow; the air then slows it. */
    protected void travel() {
        method_5784(class_1313.field_6308, method_18798());
        class_243 motion = method_18798();
        method_18800(motion.field_1352 * 0.91, motion.field_1351 * 0.98, motion.field_1350 * 0.91);
    }
}
