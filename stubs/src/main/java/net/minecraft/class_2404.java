package net.minecraft;

/** Stand-in for Minecraft 1.20.1's LiquidBlock: only the members that Leash Everything uses. */
public class class_2404 extends class_2248 {
    private final class_3609 fluid;

    public class_2404(class_3609 fluid, class_4970.class_2251 properties) {
        super(properties);
        this.fluid = fluid;
    }

    @Override
    public class_3610 method_9545(class_2680 state) {
        return fluid.method_15729(false);
    }
}
