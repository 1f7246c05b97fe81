package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Phantom: only the members that Leash Everything uses. */
public class class_1593 extends class_1307 implements class_1569 {

    private class_243 moveTargetPoint = class_243.field_1353;
    private class_2338 anchorPoint = class_2338.field_10980;

    public class_1593(class_1299<?> type, class_1937 level) {
        super(type, level);
    }
}
