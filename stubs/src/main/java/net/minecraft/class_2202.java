package net.minecraft;

/** Stand-in for Minecraft 1.20.1's DoublePlantBlock: only the members that Leash Everything uses. */
public class class_2202 extends class_2248 {

    public class_2202(class_4970.class_2251 properties) {
        super(properties);
    }
}
