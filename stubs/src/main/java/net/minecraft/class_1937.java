package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import javax.annotation.Nullable;

/** Stand-in for Minecraft 1.20.1's Level: only the members that Leash Everything uses. */
public abstract class class_1937 implements class_1936 {
    public final boolean field_9236;
    public final class_5819 field_9229 = class_5819.method_43047();
    protected final Map<class_2338, class_2680> blocks = new HashMap<>();
    protected final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    protected final List<class_1297> entities = new ArrayList<>();
    protected final class_1928 gameRules = new class_1928();
    public final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();
    public long gameTime;
    public boolean raining;

    protected class_1937(boolean clientSide) {
        this.field_9236 = clientSide;
    }

    /** A block tick, or a fluid tick, due at a game time. */
    public record ScheduledTick(class_2338 pos, Object type, long due) {}

    public record Sound(double x, double y, double z, class_3414 sound, class_3419 source, float volume, float pitch) {}

    public record Particle(class_2394 options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {}

    // region Blocks

    public int method_31607() {
        return -64;
    }

    /** Inside the overworld's build height. */
    public boolean method_8477(class_2338 pos) {
        return pos.method_10264() >= method_31607() && pos.method_10264() < 320;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    @Override
    public class_3610 method_8316(class_2338 pos) {
        return method_8320(pos).method_26227();
    }

    @Nullable
    @Override
    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    public void method_8544(class_2338 pos) {
        blockEntities.remove(pos);
    }

    /**
     * Sets the state, replaces the block entity, runs the new block's {@code onPlace} on the server and, unless
     * flag 16 is given, lets the neighbours adjust their shapes. False when nothing changed.
     */
    @Override
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        class_2680 old = method_8320(pos);
        if (!method_8477(pos) || old == state) return false;
        pos = pos.method_10062();
        if (state.method_26215()) blocks.remove(pos);
        else blocks.put(pos, state);
        if (old.method_26204() != state.method_26204()) blockEntities.remove(pos);
        if (state.method_26204() instanceof class_2343 entityBlock && !blockEntities.containsKey(pos)) {
            class_2586 blockEntity = entityBlock.method_10123(pos, state);
            if (blockEntity != null) {
                blockEntity.method_31662(this);
                blockEntities.put(pos, blockEntity);
            }
        }
        if (!field_9236) state.method_26204().method_9615(state, this, pos, old, (flags & 64) != 0);
        if ((flags & 16) == 0) state.method_30101(this, pos, flags & ~33);
        return true;
    }

    /** Neighbour notifications are not modelled: no stand-in block reacts to them. */
    public void method_8452(class_2338 pos, class_2248 block) {
    }

    @Override
    public void method_39279(class_2338 pos, class_2248 block, int delay) {
        scheduledTicks.add(new ScheduledTick(pos.method_10062(), block, gameTime + delay));
    }

    @Override
    public void method_39281(class_2338 pos, class_3611 fluid, int delay) {
        scheduledTicks.add(new ScheduledTick(pos.method_10062(), fluid, gameTime + delay));
    }

    /** Block light spreads from each light-giving block, one level less per step; sky light loses what each block above stops. */
    public int method_8314(class_1944 layer, class_2338 pos) {
        int light = layer == class_1944.field_9284 ? 15 : 0;
        for (Map.Entry<class_2338, class_2680> entry : blocks.entrySet()) {
            class_2338 at = entry.getKey();
            if (layer == class_1944.field_9282) {
                int distance = Math.abs(at.method_10263() - pos.method_10263()) + Math.abs(at.method_10264() - pos.method_10264())
                        + Math.abs(at.method_10260() - pos.method_10260());
                light = Math.max(light, entry.getValue().method_26213() - distance);
            } else if (at.method_10263() == pos.method_10263() && at.method_10260() == pos.method_10260() && at.method_10264() > pos.method_10264()) {
                light -= entry.getValue().method_26193(this, at);
            }
        }
        return Math.max(0, light);
    }

    /** The fixed shade of each face the way the overworld has it. */
    public float method_24852(class_2350 direction, boolean shade) {
        if (!shade) return 1.0F;
        return switch (direction) {
            case field_11033 -> 0.5F;
            case field_11036 -> 1.0F;
            case field_11043, field_11035 -> 0.8F;
            default -> 0.6F;
        };
    }

    public boolean method_8520(class_2338 pos) {
        return raining && method_8314(class_1944.field_9284, pos) == 15;
    }

    public boolean method_8587(@Nullable class_1297 entity, class_238 box) {
        return !method_20812(entity, box).iterator().hasNext() && method_20743(entity, box).isEmpty();
    }

    /** Looks ids up in the built-in registry the key names; only the block registry is known here. */
    @SuppressWarnings("unchecked")
    public <T> class_7871<T> method_45448(class_5321<? extends class_2378<? extends T>> key) {
        class_2378<T> registry = (Object) key == class_7924.field_41254 ? (class_2378<T>) (Object) class_7923.field_41175 : null;
        return id -> Optional.ofNullable(registry == null ? null : registry.method_10223(id));
    }

    // endregion
    // region Entities

    public boolean method_8649(class_1297 entity) {
        if (entity.method_31481()) return false;
        entities.add(entity);
        return true;
    }

    @Nullable
    public class_1297 method_8469(int id) {
        for (class_1297 entity : entities) if (entity.method_5628() == id && !entity.method_31481()) return entity;
        return null;
    }

    /** getNearestPlayer: the nearest player but spectators within {@code distance} of the entity, at any distance when negative. */
    @Nullable
    public class_1657 method_18460(class_1297 entity, double distance) {
        class_1657 nearest = null;
        for (class_1297 other : entities) {
            if (other instanceof class_1657 player && !player.method_31481() && !player.method_7325()
                    && (distance < 0 || player.method_5858(entity) < distance * distance)
                    && (nearest == null || player.method_5858(entity) < nearest.method_5858(entity))) {
                nearest = player;
            }
        }
        return nearest;
    }

    /** The entities whose boxes touch {@code box}, but {@code except}. */
    public List<class_1297> method_8333(@Nullable class_1297 except, class_238 box, Predicate<? super class_1297> filter) {
        return method_8390(class_1297.class, box, entity -> entity != except && filter.test(entity));
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : List.copyOf(entities)) {
            if (type.isInstance(entity) && !entity.method_31481() && entity.method_5829().method_994(box) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    /** The boxes of the entities that {@code entity} bumps into inside {@code box}. */
    public List<class_265> method_20743(@Nullable class_1297 entity, class_238 box) {
        List<class_265> shapes = new ArrayList<>();
        for (class_1297 other : method_8333(entity, box.method_1014(1.0E-7), other -> !other.method_7325()
                && (entity == null ? other.method_30948() : entity.method_30949(other)))) {
            shapes.add(class_259.method_1078(other.method_5829()));
        }
        return shapes;
    }

    // endregion
    // region The rest

    public class_5819 method_8409() {
        return field_9229;
    }

    public long method_8510() {
        return gameTime;
    }

    public class_1928 method_8450() {
        return gameRules;
    }

    public void method_8396(@Nullable class_1657 player, class_2338 pos, class_3414 sound, class_3419 source, float volume, float pitch) {
        sounds.add(new Sound(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, sound, source, volume, pitch));
    }

    /** Only a client plays sounds just for itself. */
    public void method_8486(double x, double y, double z, class_3414 sound, class_3419 source, float volume, float pitch, boolean delayed) {
    }

    public void method_8406(class_2394 options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        particles.add(new Particle(options, x, y, z, xSpeed, ySpeed, zSpeed));
    }

    public void method_20290(int type, class_2338 pos, int data) {
    }

    // endregion
}
