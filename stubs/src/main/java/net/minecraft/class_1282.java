package net.minecraft;

import javax.annotation.Nullable;

/** Stand-in for Minecraft 1.20.1's DamageSource: only the members that Leash Everything uses. */
public class class_1282 {

    @Nullable
    private final class_1297 entity;

    public class_1282(@Nullable class_1297 entity) {
        this.entity = entity;
    }

    /** getEntity: the entity responsible for the damage. */
    @Nullable
    public class_1297 method_5529() {
        return entity;
    }
}
