package net.minecraft;

import java.util.function.BiFunction;

/** Stand-in for Minecraft 1.20.1's EntityType: only the members that Leash Everything uses. */
public class class_1299<T extends class_1297> {
    public static final class_1299<class_1540> field_6089 = new class_1299<>("falling_block", class_1540::new, 0.98F, 0.98F);
    public static final class_1299<class_1542> field_6052 = new class_1299<>("item", class_1542::new, 0.25F, 0.25F);
    public static final class_1299<class_1532> field_6138 = new class_1299<>("leash_knot", class_1532::new, 0.375F, 0.5F);
    public static final class_1299<class_1657> field_6097 = new class_1299<>("player", null, 0.6F, 1.8F);
    public static final class_1299<class_1430> field_6085 = new class_1299<>("cow", class_1430::new, 0.9F, 1.4F);
    public static final class_1299<class_1690> field_6121 = new class_1299<>("boat", class_1690::new, 1.375F, 0.5625F);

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
        return factory.apply(this, level);
    }
}
