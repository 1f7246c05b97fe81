package net.minecraft;

/** Stand-in for Minecraft 1.20.1's CactusBlock: only the members that Leash Everything uses. */
public class class_2211 extends class_2248 {

    public class_2211(class_4970.class_2251 properties) {
        super(properties);
    }
}
