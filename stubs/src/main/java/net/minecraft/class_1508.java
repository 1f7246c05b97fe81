package net.minecraft;

/** Stand-in for Minecraft 1.20.1's EnderDragonPart: only the members that Leash Everything uses. */
public class class_1508 extends class_1297 {
    /** The dragon this part belongs to. */
    public final class_1510 field_7007;

    public class_1508(class_1510 parent, float width, float height) {
        super(parent.type, parent.method_37908());
        this.field_7007 = parent;
        this.bbWidth = width;
        this.bbHeight = height;
        this.method_5857(this.method_33332());
    }
}
