package net.minecraft;

/** Stand-in for Minecraft 1.20.1's DoorBlock: a door of two halves, one above the other. */
public class class_2323 extends class_2248 {

    public class_2323(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // No open, hinge or powered property.
        builder.method_11667(class_2741.field_12481, class_2741.field_12533);
    }
}
