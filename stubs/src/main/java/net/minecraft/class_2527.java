package net.minecraft;

/** Stand-in for Minecraft 1.20.1's TorchBlock: only the members that Leash Everything uses. */
public class class_2527 extends class_2248 {
    private static final class_265 AABB = class_259.method_1078(new class_238(0.375, 0.0, 0.375, 0.625, 0.625, 0.625));

    public class_2527(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return AABB;
    }
}
