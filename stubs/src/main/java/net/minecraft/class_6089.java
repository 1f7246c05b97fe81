package net.minecraft;

/** Stand-in for Minecraft 1.20.1's LightBlock: only the members that Leash Everything uses. */
public class class_6089 extends class_2248 {
    public static final class_2746 field_31188 = class_2741.field_12508;

    public class_6089(class_4970.class_2251 properties) {
        super(properties);
        method_9590(method_9564().method_11657(class_2741.field_12538, 15).method_11657(field_31188, false));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(class_2741.field_12538, field_31188);
    }
}
