package net.minecraft;

import java.util.function.BiFunction;

/** Stand-in for Minecraft 1.20.1's EntityType: only the members that Leash Everything uses. */
public class class_1299<T extends class_1297> {
    public static final class_1299<class_1540> field_6089 = new class_1299<>("falling_block", class_1540::new, 0.98F, 0.98F);
    public static final class_1299<class_1542> field_6052 = new class_1299<>("item", class_1542::new, 0.25F, 0.25F);
    public static final class_1299<class_1532> field_6138 = new class_1299<>("leash_knot", class_1532::new, 0.375F, 0.5F);
    /**
     * Unlike Minecraft, whose player type makes nothing, this stub's factory builds a class_745
     * here.
     */
    public static final class_1299<class_1657> field_6097 = new class_1299<>("player", class_745::new, 0.6F, 1.8F);
    public static final class_1299<class_1430> field_6085 = new class_1299<>("cow", class_1430::new, 0.9F, 1.4F);
    public static final class_1299<class_1690> field_6121 = new class_1299<>("boat", class_1690::new, 1.375F, 0.5625F);
    public static final class_1299<class_1534> field_6120 = new class_1299<>("painting", class_1534::new, 0.5F, 0.5F);
    public static final class_1299<class_1533> field_6043 = new class_1299<>("item_frame", class_1533::new, 0.5F, 0.5F);
    public static final class_1299<class_1606> field_6109 = new class_1299<>("shulker", class_1606::new, 1.0F, 1.0F);
    public static final class_1299<class_1593> field_6078 = new class_1299<>("phantom", class_1593::new, 0.9F, 0.5F);
    public static final class_1299<class_1528> field_6119 = new class_1299<>("wither", class_1528::new, 0.9F, 3.5F);
    /** A slime of the smallest size. */
    public static final class_1299<class_1621> field_6069 = new class_1299<>("slime", class_1621::new, 0.52F, 0.52F);
    public static final class_1299<class_1510> field_6116 = new class_1299<>("ender_dragon", class_1510::new, 16.0F, 8.0F);

    /** Registry path, e.g. {@code falling_block}. */
    final String id;
    private final BiFunction<class_1299<T>, class_1937, T> factory;
    final float width;
    final float height;

    public class_1299(String id, BiFunction<class_1299<T>, class_1937, T> factory, float width, float height) {
        this.id = id;
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    public T method_5883(class_1937 level) {
        // Minecraft also gives null when the level lacks the type's enabled feature flags; this
        // stub checks only for a missing factory.
        return factory == null ? null : factory.apply(this, level);
    }
}
