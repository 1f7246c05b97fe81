package net.minecraft;

/** Stand-in for Minecraft 1.20.1's CarpetBlock: only the members that Leash Everything uses. */
public class class_2266 extends class_2248 {

    public class_2266(class_4970.class_2251 properties) {
        super(properties);
    }
}
