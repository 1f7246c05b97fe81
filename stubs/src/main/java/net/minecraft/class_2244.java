package net.minecraft;

/** Stand-in for Minecraft 1.20.1's BedBlock: only the members that Leash Everything uses. */
public class class_2244 extends class_2248 {
    public static final class_2769<String> field_9967 = class_2741.field_12483;

    public class_2244(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // PART is String-valued here, BedPart-valued in the game.
        builder.method_11667(class_2741.field_12481, field_9967);
    }

    /** Where the other half of the bed is: ahead of the foot, behind the head. */
    public static class_2350 method_24163(class_2680 state) {
        class_2350 facing = state.method_11654(class_2741.field_12481);
        return state.method_11654(field_9967).equals("head") ? facing.method_10153() : facing;
    }
}
