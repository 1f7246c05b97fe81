package net.minecraft;

/** Stand-in for Minecraft 1.20.1's FluidState: only the members that Leash Everything uses. */
public class class_3610 {
    private final class_3611 type;

    class_3610(class_3611 type) {
        this.type = type;
    }

    public class_3611 method_15772() {
        return type;
    }

    public boolean method_15771() {
        return type instanceof class_3609;
    }

    public boolean method_15767(class_6862<class_3611> tag) {
        return tag.contains(type);
    }

    /** The block this fluid stands for on its own: water for water, air for no fluid. */
    public class_2680 method_15759() {
        return (type == class_3612.field_15910 ? class_2246.field_10382 : class_2246.field_10124).method_9564();
    }
}
