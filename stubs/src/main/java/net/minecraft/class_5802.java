package net.minecraft;

/** Stand-in for Minecraft 1.20.1's BigDripleafStemBlock: only the members that Leash Everything uses. */
public class class_5802 extends class_2248 {

    public class_5802(class_4970.class_2251 properties) {
        super(properties);
    }
}
