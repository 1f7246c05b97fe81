package com.example.leasheverything.duck;

import javax.annotation.Nullable;

import net.minecraft.class_1297;

/** The leash holder of a mob that is converting into another mob. */
public interface MobConversionState {
    /**
     * Null when the converting mob had no leash holder.
     */
    @Nullable
    class_1297 leasheverything$getConversionHolder();
}
