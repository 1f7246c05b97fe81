package net.minecraft;

import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import javax.annotation.Nullable;

/** Stand-in for Minecraft 1.20.1's ServerLevel: only the members that Leash Everything uses. */
public class class_3218 extends class_1937 {
    private final class_3215 chunkSource = new class_3215(this);
    private final class_8109 damageSources = new class_8109();
    public class_1267 difficulty = class_1267.field_5802;

    public class_3218() {
        super(false);
    }

    /** One game tick: the clock, the block ticks that are due, the chunk source's tick, then each entity's despawn check and, unless it rides, its tick. */
    public void method_18765(BooleanSupplier hasTimeLeft) {
        gameTime++;
        for (ScheduledTick tick : List.copyOf(scheduledTicks)) {
            if (tick.due() > gameTime) continue;
            scheduledTicks.remove(tick);
            class_2680 state = method_8320(tick.pos());
            if (state.method_26204() == tick.type()) state.method_26204().method_9588(state, this, tick.pos(), field_9229);
        }
        chunkSource.tick();
        for (class_1297 entity : List.copyOf(entities)) {
            if (entity.method_31481()) {
                entities.remove(entity);
                continue;
            }
            entity.method_5982();
            if (!entity.method_5765()) method_18762(entity);
        }
    }

    public class_3215 method_14178() {
        return chunkSource;
    }

    public class_1267 method_8407() {
        return difficulty;
    }

    public class_8109 method_48963() {
        return damageSources;
    }

    public Iterable<class_1297> method_27909() {
        return entities.stream().filter(entity -> !entity.method_31481()).toList();
    }

    @Nullable
    public class_1297 method_14190(UUID uuid) {
        for (class_1297 entity : entities) if (entity.method_5667().equals(uuid) && !entity.method_31481()) return entity;
        return null;
    }

    /** tickNonPassenger. */
    public void method_18762(class_1297 entity) {
        // Unlike the game's tickNonPassenger, this stub stops after the entity's own tick: its
        // passengers are not ticked, and since riding entities are skipped in method_18765, a
        // riding entity never ticks.
        entity.setOldPosAndRot();
        entity.field_6012++;
        entity.method_5773();
    }
}
