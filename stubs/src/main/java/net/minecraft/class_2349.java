package net.minecraft;

/** Stand-in for Minecraft 1.20.1's FenceGateBlock: Leash Everything only names the type. */
public class class_2349 extends class_2248 {

    public class_2349(class_4970.class_2251 properties) {
        super(properties);
    }
}
