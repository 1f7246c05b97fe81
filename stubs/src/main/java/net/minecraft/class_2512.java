package net.minecraft;

/** Stand-in for Minecraft 1.20.1's NbtUtils: only the members that Leash Everything uses. */
public class class_2512 {
    public static class_2487 method_10692(class_2338 pos) {
        class_2487 tag = new class_2487();
        tag.method_10569("X", pos.method_10263());
        tag.method_10569("Y", pos.method_10264());
        tag.method_10569("Z", pos.method_10260());
        return tag;
    }

    public static class_2338 method_10691(class_2487 tag) {
        return new class_2338(tag.method_10550("X"), tag.method_10550("Y"), tag.method_10550("Z"));
    }

    /** The block's registry id as "Name" and each property value, by name, under "Properties". */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static class_2487 method_10686(class_2680 state) {
        class_2487 tag = new class_2487();
        class_2960 id = class_7923.field_41175.method_10221(state.method_26204());
        if (id != null) {
            tag.method_10582("Name", id.toString());
        }
        class_2487 properties = new class_2487();
        for (class_2769<?> property : state.method_26204().field_10647.properties) {
            properties.method_10582(property.name, String.valueOf(state.method_11654((class_2769) property)));
        }
        if (!properties.method_33133()) {
            tag.method_10566("Properties", properties);
        }
        return tag;
    }

    /** Air when the name is missing or unknown; properties missing from the tag keep their default. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static class_2680 method_10681(class_7871<class_2248> blocks, class_2487 tag) {
        // The game's readBlockState builds the name with the ResourceLocation constructor, which
        // throws on a malformed name; here a name that method_12829 gives null for falls back to
        // air.
        class_2960 id = tag.method_10573("Name", 8) ? class_2960.method_12829(tag.method_10558("Name")) : null;
        class_2248 block = id == null ? class_2246.field_10124 : blocks.get(id).orElse(class_2246.field_10124);
        class_2680 state = block.method_9564();
        class_2487 properties = tag.method_10562("Properties");
        for (class_2769<?> property : block.field_10647.properties) {
            for (Comparable<?> value : property.values) {
                if (String.valueOf(value).equals(properties.method_10558(property.name))) {
                    state = state.method_11657((class_2769) property, (Comparable) value);
                }
            }
        }
        return state;
    }
}
