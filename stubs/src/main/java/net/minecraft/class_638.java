package net.minecraft;

import java.util.List;
import java.util.function.BooleanSupplier;
import javax.annotation.Nullable;

/** Stand-in for Minecraft 1.20.1's ClientLevel: only the members that Leash Everything uses. */
public class class_638 extends class_1937 {
    private final class_310 minecraft = class_310.method_1551();

    public class_638() {
        super(true);
    }

    public Iterable<class_1297> method_18112() {
        return entities.stream().filter(entity -> !entity.method_31481()).toList();
    }

    /** tickEntities. */
    public void method_18116() {
        for (class_1297 entity : List.copyOf(entities)) {
            if (entity.method_31481()) entities.remove(entity);
            else if (!entity.method_5765()) method_18646(entity);
        }
    }

    /** tickNonPassenger. */
    public void method_18646(class_1297 entity) {
        entity.setOldPosAndRot();
        entity.field_6012++;
        entity.method_5773();
    }

    /** The level's own tick: the clock moves on. */
    public void tick(BooleanSupplier hasTimeLeft) {
        gameTime++;
    }

    /** Animates random blocks around the given position, near and farther out. */
    public void animateTick(int x, int y, int z) {
        class_2338.class_2339 pos = new class_2338.class_2339();
        for (int i = 0; i < 667; i++) {
            method_2943(x, y, z, 16, field_9229, null, pos);
            method_2943(x, y, z, 32, field_9229, null, pos);
        }
    }

    /** doAnimateTick: animates one random block within {@code range} of the given position. */
    public void method_2943(int x, int y, int z, int range, class_5819 random, @Nullable class_2248 marker, class_2338.class_2339 pos) {
        pos.method_10103(x + random.method_43048(range) - random.method_43048(range), y + random.method_43048(range) - random.method_43048(range),
                z + random.method_43048(range) - random.method_43048(range));
        class_2680 state = method_8320(pos);
        state.method_26204().method_9496(state, this, pos, random);
    }

    /** addParticle: the client's particle engine makes it. */
    @Override
    public void method_8406(class_2394 options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        minecraft.field_1713.method_3056(options, x, y, z, xSpeed, ySpeed, zSpeed);
    }

    /** levelEvent: a block broken (2001) shows its breaking particles. */
    @Override
    public void method_20290(int type, class_2338 pos, int data) {
        super.method_20290(type, pos, data);
        if (type == 2001) {
            minecraft.field_1713.method_3046(pos, class_2248.method_9531(data));
        }
    }

    @Override
    public void method_8486(double x, double y, double z, class_3414 sound, class_3419 source, float volume, float pitch, boolean delayed) {
        sounds.add(new Sound(x, y, z, sound, source, volume, pitch));
    }
}
