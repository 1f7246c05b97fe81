package net.minecraft;

/** Stand-in for Minecraft 1.20.1's FenceBlock, which the oak fence is. */
public class class_2354 extends class_2248 {

    public class_2354(class_4970.class_2251 properties) {
        super(properties);
    }
}
