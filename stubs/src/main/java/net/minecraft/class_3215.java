package net.minecraft;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Stand-in for Minecraft 1.20.1's ServerChunkCache: only the members that Leash Everything uses. */
public class class_3215 {
    private final class_3218 level;
    /** The chunk map's tracked entities: each entity's server end and the players that see it. */
    private final Map<class_1297, TrackedEntity> entityMap = new LinkedHashMap<>();

    public class_3215(class_3218 level) {
        this.level = level;
    }

    /**
     * tick: the whole level is in view, so each player with a connection starts tracking every entity it does not see yet;
     * the players tracking an entity are sent what changed in its data.
     */
    public void tick() {
        for (class_1297 entity : level.method_27909()) {
            TrackedEntity tracked = entityMap.computeIfAbsent(entity, e -> new TrackedEntity(new class_3231(e), new HashSet<>()));
            for (class_1297 other : level.method_27909()) {
                if (other instanceof class_3222 player && player != entity && player.field_13987 != null
                        && tracked.seenBy().add(player)) {
                    tracked.serverEntity().addPairing(player);
                }
            }
            tracked.serverEntity().sendChanges(packet -> tracked.seenBy().forEach(player -> player.field_13987.send(packet)));
        }
    }

    /** broadcastAndSend: sends the packet to the players tracking the entity and to the entity itself when it is a player. */
    @SuppressWarnings("unchecked")
    public void method_18751(class_1297 entity, class_2596<?> packet) {
        method_18754(entity, packet);
        if (entity instanceof class_3222 player && player.field_13987 != null) {
            player.field_13987.send((class_2596<class_2602>) packet);
        }
    }

    /** broadcast: sends the packet to the players tracking the entity. */
    @SuppressWarnings("unchecked")
    public void method_18754(class_1297 entity, class_2596<?> packet) {
        TrackedEntity tracked = entityMap.get(entity);
        if (tracked != null) {
            for (class_3222 player : tracked.seenBy()) {
                player.field_13987.send((class_2596<class_2602>) packet);
            }
        }
    }

    private record TrackedEntity(class_3231 serverEntity, Set<class_3222> seenBy) {
    }
}
