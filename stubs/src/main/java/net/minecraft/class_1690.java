package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Boat: only the members that Leash Everything uses. */
public class class_1690 extends class_1297 {

    public class_1690(class_1299<?> type, class_1937 level) {
        super(type, level);
    }

    /** Slides by its velocity as far as blocks allow, losing a tenth of it each tick. */
    @Override
    public void method_5773() {
        super.method_5773();
        if (isControlledByLocalInstance()) {
            method_5784(class_1313.field_6308, method_18798());
            method_18799(method_18798().method_1021(0.9));
        }
    }
}
