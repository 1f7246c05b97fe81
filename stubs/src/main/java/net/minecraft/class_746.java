package net.minecraft;

/** Stand-in for Minecraft 1.20.1's LocalPlayer: only the members that Leash Everything uses. */
public class class_746 extends class_1657 {

    /** clientLevel. */
    public final class_638 field_17892;
    /** input. */
    public class_744 field_3913 = new class_744();

    public class_746(class_1299<?> type, class_638 level) {
        super(type, level);
        this.field_17892 = level;
    }

    @Override
    public boolean isControlledByLocalInstance() {
        return true;
    }

    @Override
    public void method_6007() {
        field_3913.method_3129(method_5715(), 0.3F);
        super.method_6007();
    }
}
