package com.example.leasheverything.duck;

import javax.annotation.Nullable;

import net.minecraft.class_1297;
import net.minecraft.class_2487;

/** Access to an entity's lasso holder. */
public interface LeashableEntity {
    /**
     * Null when nothing holds this entity.
     */
    @Nullable class_1297 leasheverything$getLeashHolder();

    /**
     * Pass null to clear the holder.
     */
    void leasheverything$setLeashHolder(@Nullable class_1297 holder);

    /** Holder entity id to be resolved later. */
    void leasheverything$setDelayedLeashHolderId(int id);

    /** Leash data waiting to be applied. */
    @Nullable class_2487 leasheverything$getPendingLeash();

    /**
     * Null clears the waiting leash data.
     */
    void leasheverything$setPendingLeash(@Nullable class_2487 leash);
}
