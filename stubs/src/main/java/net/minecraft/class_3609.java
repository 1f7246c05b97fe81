package net.minecraft;

/** Stand-in for Minecraft 1.20.1's FlowingFluid: a fluid with sources; only source states are modelled. */
public class class_3609 extends class_3611 {
    private final int tickDelay;

    public class_3609(int tickDelay) {
        this.tickDelay = tickDelay;
    }

    public class_3610 method_15729(boolean falling) {
        return state;
    }

    public int method_15789(class_4538 level) {
        return tickDelay;
    }
}
