package net.minecraft;

/** Stand-in for Minecraft 1.20.1's ArmorStand: only the members that Leash Everything uses. */
public class class_1531 extends class_1309 {

    private boolean marker;

    public class_1531(class_1299<?> type, class_1937 level) {
        super(type, level);
    }

    /** isMarker: a marker stand has no hitbox. */
    public boolean method_6912() {
        return marker;
    }
}
