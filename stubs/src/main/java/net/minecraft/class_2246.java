package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Blocks: only the members that Leash Everything uses. */
public class class_2246 {
    /**
     * Air here is a plain block with the air flag set, where the game gives air its own block
     * class.
     */
    public static final class_2248 field_10124 = register("air", new class_2248(air()));
    public static final class_2248 field_10382 = register("water", new class_2404(class_3612.field_15910,
            class_4970.class_2251.method_9637().method_51371().method_9634().method_9629(100.0F, 100.0F).method_42327()));
    /**
     * Only the oak fence can catch fire here, with ignite odds 5 and no burn odds set; the game's
     * fire bootstrap also gives the fence burn odds 20 and makes many more blocks flammable.
     */
    public static final class_2248 field_10036 = register("fire", new class_2358(fire(15)));
    public static final class_2248 field_22089 = register("soul_fire", new class_4770(fire(10)) {});
    public static final class_2248 field_10008 = register("moving_piston", new class_2248(class_4970.class_2251.method_9637().method_9629(-1.0F, 0.0F).method_22488()));
    public static final class_2248 field_31037 = register("light", new class_6089(class_4970.class_2251.method_9637().method_51371()
            .method_9629(-1.0F, 3600000.8F).method_42327().method_22488().method_9631(state -> state.method_11654(class_2741.field_12538))));

    public static final class_2248 field_10340 = register("stone", new class_2248(class_4970.class_2251.method_9637().method_9629(1.5F, 6.0F)));
    public static final class_2248 field_10620 = register("oak_fence", new class_2354(class_4970.class_2251.method_9637().method_9629(2.0F, 3.0F)));
    public static final class_2248 field_10336 = register("torch", new class_2527(class_4970.class_2251.method_9637().method_9634().method_9629(0.0F, 0.0F)
            .method_9631(state -> 14)));
    public static final class_2248 field_10428 = register("dead_bush", new class_2334(class_4970.class_2251.method_9637().method_51371().method_9634()
            .method_9629(0.0F, 0.0F)));
    public static final class_2248 field_9987 = register("bedrock", new class_2248(class_4970.class_2251.method_9637().method_9629(-1.0F, 3600000.0F)));
    public static final class_2248 field_10171 = register("glowstone", new class_2248(class_4970.class_2251.method_9637().method_9629(0.3F, 0.3F)
            .method_9631(state -> 15)));
    public static final class_2248 field_10034 = register("chest", new class_2281(class_4970.class_2251.method_9637().method_9629(2.5F, 2.5F)));
    public static final class_2248 field_10149 = register("oak_door", new class_2323(class_4970.class_2251.method_9637().method_9629(3.0F, 3.0F)
            .method_22488()));
    public static final class_2248 RED_BED = register("red_bed", new class_2244(class_4970.class_2251.method_9637().method_9629(0.2F, 0.2F)));

    static {
        // As the game's FireBlock.bootStrap: how readily the flammable blocks catch fire.
        ((class_2358) field_10036).igniteOdds.put(field_10620, 5);
    }

    private static class_2248 register(String id, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41175, new class_2960("minecraft", id), block);
    }

    private static class_4970.class_2251 air() {
        class_4970.class_2251 properties = class_4970.class_2251.method_9637().method_51371().method_9634().method_42327();
        properties.isAir = true;
        return properties;
    }

    private static class_4970.class_2251 fire(int light) {
        return class_4970.class_2251.method_9637().method_51371().method_9634().method_9629(0.0F, 0.0F).method_9631(state -> light);
    }
}
