package net.minecraft;

import org.joml.Quaternionf;

/** Stand-in for Minecraft 1.20.1's EntityDataSerializers: only the members that Leash Everything uses. */
public class class_2943 {
    public static final class_2941<class_2487> field_13318 = new class_2941<>() { };
    public static final class_2941<class_2338> field_13324 = new class_2941<>() { };
    public static final class_2941<Quaternionf> field_42235 = new class_2941<>() { };
}
