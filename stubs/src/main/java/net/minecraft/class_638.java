package net.minecraft;

import java.util.List;
import javax.annotation.Nullable;

/** Stand-in for Minecraft 1.20.1's ClientLevel: only the members that Leash Everything uses. */
public class class_638 extends class_1937 {

    public class_638() {
        super(true);
    }

    public Iterable<class_1297> method_18112() {
        return entities.stream().filter(entity -> !entity.method_31481()).toList();
    }

    public void tickEntities() {
        for (class_1297 entity : List.copyOf(entities)) {
            if (entity.method_31481()) entities.remove(entity);
            else if (!entity.method_5765()) tickNonPassenger(entity);
        }
    }

    public void tickNonPassenger(class_1297 entity) {
        entity.tick();
    }

    /** Animates one random block within {@code range} of the given position. */
    public void doAnimateTick(int x, int y, int z, int range, class_5819 random, @Nullable class_2248 marker, class_2338.class_2339 pos) {
        pos.method_10103(x + random.method_43048(range) - random.method_43048(range), y + random.method_43048(range) - random.method_43048(range),
                z + random.method_43048(range) - random.method_43048(range));
        class_2680 state = method_8320(pos);
        state.method_26204().method_9496(state, this, pos, random);
    }

    @Override
    public void method_8486(double x, double y, double z, class_3414 sound, class_3419 source, float volume, float pitch, boolean delayed) {
        sounds.add(new Sound(x, y, z, sound, source, volume, pitch));
    }
}
