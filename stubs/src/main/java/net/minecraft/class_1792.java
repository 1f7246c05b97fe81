package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Item: only the members that Leash Everything uses. */
public class class_1792 implements class_1935 {
    @Override
    public class_1792 method_8389() {
        return this;
    }

    /** useOn. */
    public class_1269 method_7884(class_1838 context) {
        return class_1269.field_5811;
    }
}
