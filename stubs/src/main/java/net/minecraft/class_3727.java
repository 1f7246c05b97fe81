package net.minecraft;

import javax.annotation.Nullable;

/** Stand-in for Minecraft 1.20.1's EntityCollisionContext: only the members that Leash Everything uses. */
public class class_3727 implements class_3726 {
    /** EMPTY: the context of no entity. */
    static final class_3727 EMPTY = new class_3727(null) {};

    /** entity. */
    @Nullable
    private final class_1297 field_27935;

    protected class_3727(@Nullable class_1297 entity) {
        this.field_27935 = entity;
    }

    /** getEntity. */
    @Nullable
    public class_1297 method_32480() {
        return field_27935;
    }
}
