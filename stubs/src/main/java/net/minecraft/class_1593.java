package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Phantom: only the members that Leash Everything uses. */
public class class_1593 extends class_1307 implements class_1569 {
    /** Blocks a tick the phantom flies. */
    private static final double SPEED = 0.5;

    /** moveTargetPoint. */
    private class_243 field_7314 = class_243.field_1353;
    /** anchorPoint. */
    private class_2338 field_7312 = class_2338.field_10980;

    public class_1593(class_1299<?> type, class_1937 level) {
        super(type, level);
    }

    /** The phantom's move control: it flies straight for its move target point. */
    @Override
    public void method_6007() {
        // Flies straight; Minecraft's phantom turns toward it gradually.
        class_243 toward = field_7314.method_1020(method_19538());
        double distance = toward.method_1033();
        method_18799(distance < 1.0E-4 ? class_243.field_1353 : toward.method_1021(Math.min(SPEED, distance) / distance));
        super.method_6007();
    }
}
