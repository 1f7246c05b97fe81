package net.minecraft;

/** Stand-in for Minecraft 1.20.1's PistonBaseBlock: only the members that Leash Everything uses. */
public class class_2665 extends class_2248 {
    public static final class_2769<class_2350> field_10927 = class_2741.field_12525;
    public static final class_2746 field_12191 = class_2746.method_11825("extended");

    public class_2665(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_10927, field_12191);
    }
}
