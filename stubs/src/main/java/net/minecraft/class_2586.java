package net.minecraft;

import javax.annotation.Nullable;

/** Stand-in for Minecraft 1.20.1's BlockEntity: only the members that Leash Everything uses. */
public class class_2586 {
    private final class_2591<?> type;
    /** worldPosition. */
    protected final class_2338 field_11867;
    @Nullable
    protected class_1937 level;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.field_11867 = pos.method_10062();
    }

    /** Makes the block entity the tag's "id" names and loads the tag into it; null for an unknown id. */
    @Nullable
    public static class_2586 method_11005(class_2338 pos, class_2680 state, class_2487 tag) {
        class_2960 id = class_2960.method_12829(tag.method_10558("id"));
        class_2591<?> type = id == null ? null : class_7923.field_41181.method_10223(id);
        class_2586 blockEntity = type == null ? null : type.method_11032(pos, state);
        if (blockEntity != null) blockEntity.method_11014(tag);
        return blockEntity;
    }

    public class_2591<?> method_11017() {
        return type;
    }

    public void method_31662(class_1937 level) {
        this.level = level;
    }

    public void method_11014(class_2487 tag) {
    }

    protected void method_11007(class_2487 tag) {
    }

    public class_2487 method_38244() {
        class_2487 tag = new class_2487();
        method_11007(tag);
        return tag;
    }

    /** The saved data with the type's id and the position. */
    public class_2487 method_38242() {
        class_2487 tag = method_38244();
        class_2960 id = class_7923.field_41181.method_10221(type);
        if (id != null) tag.method_10582("id", id.toString());
        tag.method_10569("x", field_11867.method_10263());
        tag.method_10569("y", field_11867.method_10264());
        tag.method_10569("z", field_11867.method_10260());
        return tag;
    }

    public class_2487 method_16887() {
        return new class_2487();
    }

    /** Nothing tracks unsaved changes here. */
    public void method_5431() {
    }
}
