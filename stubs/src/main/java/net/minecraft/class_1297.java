package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

/** Stand-in for Minecraft 1.20.1's Entity: only the members that Leash Everything uses. */
public abstract class class_1297 {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    final class_1299<?> type;
    private final class_1937 level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    float bbWidth;
    float bbHeight;
    private class_243 position = class_243.field_1353;
    private class_243 deltaMovement = class_243.field_1353;
    private class_238 bb = new class_238(0, 0, 0, 0, 0, 0);
    private float yRot;
    private float xRot;
    private float yRotO;
    private float xRotO;
    private boolean onGround;
    /**
     * This is a plain field in this stub; Minecraft keeps no-gravity in the entity's synched data,
     * which sends it to clients.
     */
    private boolean noGravity;
    private boolean shiftKeyDown;
    private float maxUpStep;
    private int remainingFireTicks;
    @Nullable
    private class_5529 removalReason;
    /** xo, yo, zo: the position at the start of the tick, for interpolation. */
    public double field_6014;
    public double field_6036;
    public double field_5969;
    /** xOld, yOld, zOld: the position the last tick ended at. */
    public double field_6038;
    public double field_5971;
    public double field_5989;
    /** horizontalCollision: the last move was blocked sideways. */
    public boolean field_5976;
    /** hasImpulse: the motion changed and should be sent to clients. */
    public boolean field_6007;
    /** hurtMarked: the entity was hit and its motion should be sent to clients. */
    public boolean field_6037;
    /** tickCount. */
    public int field_6012;
    /** fallDistance. */
    public float field_6017;
    /** entityData. */
    protected final class_2945 field_6011;

    public class_1297(class_1299<?> type, class_1937 level) {
        this.type = type;
        this.level = level;
        this.bbWidth = type.width;
        this.bbHeight = type.height;
        this.field_6011 = new class_2945(this);
        this.method_5693();
        this.method_5814(0, 0, 0);
    }

    /** defineSynchedData. */
    protected void method_5693() {
    }

    public void method_5674(class_2940<?> key) {
    }

    public class_1937 method_37908() {
        return level;
    }

    public int method_5628() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_2561 method_5476() {
        return class_2561.method_43471("entity.minecraft." + type.id);
    }

    /** tick: the entity's own update; the level keeps its old position and counts its ticks before it. */
    public void method_5773() {
    }

    /** Remembers the position and rotation the tick starts from, for interpolation. */
    public void setOldPosAndRot() {
        this.field_6014 = this.field_6038 = this.method_23317();
        this.field_6036 = this.field_5971 = this.method_23318();
        this.field_5969 = this.field_5989 = this.method_23321();
        this.yRotO = this.yRot;
        this.xRotO = this.xRot;
    }

    // region Position and box

    public double method_23317() {
        return position.field_1352;
    }

    public double method_23318() {
        return position.field_1351;
    }

    public double method_23321() {
        return position.field_1350;
    }

    public class_243 method_19538() {
        return position;
    }

    public class_2338 method_24515() {
        return class_2338.method_49638(position);
    }

    /** Position interpolated between the last tick's and the current one. */
    public class_243 method_30950(float partialTick) {
        return new class_243(class_3532.method_16436(partialTick, field_6014, method_23317()),
                class_3532.method_16436(partialTick, field_6036, method_23318()),
                class_3532.method_16436(partialTick, field_5969, method_23321()));
    }

    public void method_5814(double x, double y, double z) {
        this.method_23327(x, y, z);
        this.method_5857(this.method_33332());
    }

    /** moveTo: places the entity and turns it. */
    public void method_5808(double x, double y, double z, float yRot, float xRot) {
        this.method_5814(x, y, z);
        this.method_5710(yRot, xRot);
    }

    public void method_23327(double x, double y, double z) {
        this.position = new class_243(x, y, z);
    }

    /** Called by the game when the server reports a new position; plain entities jump straight there. */
    public void method_5759(double x, double y, double z, float yRot, float xRot, int steps, boolean teleport) {
        this.method_5814(x, y, z);
        this.method_5710(yRot, xRot);
    }

    public class_238 method_5829() {
        return bb;
    }

    public void method_5857(class_238 bb) {
        this.bb = bb;
    }

    protected class_238 method_33332() {
        double half = bbWidth / 2.0;
        return new class_238(method_23317() - half, method_23318(), method_23321() - half,
                method_23317() + half, method_23318() + bbHeight, method_23321() + half);
    }

    public class_238 method_5830() {
        return this.method_5829();
    }

    public float method_17681() {
        return bbWidth;
    }

    public float method_17682() {
        return bbHeight;
    }

    /**
     * Always 0.85 of the box height here, and subclasses cannot change it; in Minecraft, players
     * and many mobs override their eye height.
     */
    private float eyeHeight() {
        return bbHeight * 0.85F;
    }

    public class_243 method_33571() {
        return new class_243(method_23317(), method_23318() + eyeHeight(), method_23321());
    }

    public class_243 method_5836(float partialTick) {
        return method_30950(partialTick).method_1031(0, eyeHeight(), 0);
    }

    /** Where a lead tied to this entity attaches, relative to its position. */
    public class_243 method_45321(float partialTick) {
        return new class_243(0, eyeHeight(), bbWidth * 0.4F);
    }

    /** Where this entity holds a lead it is the holder of. */
    public class_243 method_30951(float partialTick) {
        return method_30950(partialTick).method_1031(0, eyeHeight() * 0.7, 0);
    }

    public double method_5858(class_1297 other) {
        double dx = method_23317() - other.method_23317();
        double dy = method_23318() - other.method_23318();
        double dz = method_23321() - other.method_23321();
        return dx * dx + dy * dy + dz * dz;
    }

    public float method_5739(class_1297 other) {
        return (float) Math.sqrt(method_5858(other));
    }

    // endregion

    // region Rotation

    protected void method_5710(float yRot, float xRot) {
        this.yRot = yRot % 360.0F;
        this.xRot = xRot % 360.0F;
    }

    /** getYRot. */
    public float method_36454() {
        return yRot;
    }

    /** getXRot. */
    public float method_36455() {
        return xRot;
    }

    public float method_5705(float partialTick) {
        return partialTick == 1.0F ? yRot : class_3532.method_16439(partialTick, yRotO, yRot);
    }

    public class_243 method_5828(float partialTick) {
        float pitch = (partialTick == 1.0F ? xRot : class_3532.method_16439(partialTick, xRotO, xRot))
                * ((float) Math.PI / 180F);
        float yaw = -method_5705(partialTick) * ((float) Math.PI / 180F);
        double horizontal = Math.cos(pitch);
        return new class_243(Math.sin(yaw) * horizontal, -Math.sin(pitch), Math.cos(yaw) * horizontal);
    }

    // endregion

    // region Movement

    public class_243 method_18798() {
        return deltaMovement;
    }

    public void method_18799(class_243 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public void method_18800(double x, double y, double z) {
        this.method_18799(new class_243(x, y, z));
    }

    public void method_5762(double x, double y, double z) {
        this.method_18799(this.method_18798().method_1031(x, y, z));
        this.field_6007 = true;
    }

    public boolean method_24828() {
        return onGround;
    }

    public void method_24830(boolean onGround) {
        this.onGround = onGround;
    }

    public boolean method_5740() {
        return noGravity;
    }

    public void method_5875(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public float method_49476() {
        return maxUpStep;
    }

    public void method_49477(float maxUpStep) {
        this.maxUpStep = maxUpStep;
    }

    public void method_38785() {
        this.field_6017 = 0;
    }

    /** Whether this side moves the entity: the server moves all entities but players. */
    public boolean isControlledByLocalInstance() {
        return !level.field_9236;
    }

    /** Moves by the given amount as far as collisions allow, then stops the motion along blocked axes. */
    public void method_5784(class_1313 type, class_243 movement) {
        class_243 moved = this.method_17835(movement);
        if (moved.method_1027() > 1.0E-7) {
            this.method_5814(method_23317() + moved.field_1352, method_23318() + moved.field_1351,
                    method_23321() + moved.field_1350);
        }
        boolean blockedX = moved.field_1352 != movement.field_1352;
        boolean blockedZ = moved.field_1350 != movement.field_1350;
        boolean blockedY = moved.field_1351 != movement.field_1351;
        this.field_5976 = blockedX || blockedZ;
        this.onGround = blockedY && movement.field_1351 < 0;
        class_243 motion = this.method_18798();
        this.method_18800(blockedX ? 0 : motion.field_1352, blockedY ? 0 : motion.field_1351, blockedZ ? 0 : motion.field_1350);
    }

    /** collide. */
    private class_243 method_17835(class_243 movement) {
        class_238 box = this.method_5829();
        List<class_265> entities = this.method_37908().method_20743(this, box.method_18804(movement));
        // There is no step-up here, because the collision path never consults maxUpStep, and the
        // world border adds no shape; Minecraft's collide handles both.
        return movement.method_1027() == 0 ? movement : method_20736(this, movement, box, this.method_37908(), entities);
    }

    /** Clips a movement of {@code box} against the given shapes and the level's block collisions, one axis at a time. */
    public static class_243 method_20736(@Nullable class_1297 entity, class_243 movement, class_238 box, class_1937 level,
            List<class_265> shapes) {
        List<class_265> all = new ArrayList<>(shapes);
        level.method_20812(entity, box.method_18804(movement)).forEach(all::add);
        double x = movement.field_1352;
        double y = movement.field_1351;
        double z = movement.field_1350;
        if (y != 0) {
            y = class_259.method_1085(class_2350.class_2351.field_11052, box, all, y);
            box = box.method_989(0, y, 0);
        }
        boolean zFirst = Math.abs(x) < Math.abs(z);
        if (zFirst && z != 0) {
            z = class_259.method_1085(class_2350.class_2351.field_11051, box, all, z);
            box = box.method_989(0, 0, z);
        }
        if (x != 0) {
            x = class_259.method_1085(class_2350.class_2351.field_11048, box, all, x);
            box = box.method_989(x, 0, 0);
        }
        if (!zFirst && z != 0) {
            z = class_259.method_1085(class_2350.class_2351.field_11051, box, all, z);
        }
        return new class_243(x, y, z);
    }

    // endregion

    // region State

    public boolean method_5805() {
        return !this.method_31481();
    }

    public boolean method_31481() {
        return removalReason != null;
    }

    /** discard. */
    public void method_31472() {
        this.method_5650(class_5529.field_26999);
    }

    /** remove. */
    public void method_5650(class_5529 reason) {
        this.method_31745(reason);
    }

    /** checkDespawn: most entities never despawn. */
    public void method_5982() {
    }

    /** setRemoved. */
    public void method_31745(class_5529 reason) {
        // Only the first reason is kept; Minecraft's setRemoved also unseats riders and notifies
        // the level's entity callback.
        if (this.removalReason == null) {
            this.removalReason = reason;
        }
    }

    /** Whether the entity goes into the chunk when saved. */
    public boolean method_31746() {
        return removalReason == null || removalReason == class_5529.field_27000;
    }

    /** Riding is not modelled: no entity is ever a passenger. */
    public boolean method_5765() {
        return false;
    }

    /** isShiftKeyDown: whether the entity sneaks. */
    public boolean method_5715() {
        return shiftKeyDown;
    }

    /** setShiftKeyDown. */
    public void method_5660(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public boolean method_7325() {
        return false;
    }

    public boolean method_5753() {
        // Always false here, whereas Minecraft's Entity takes fire immunity from the entity type.
        return false;
    }

    public boolean method_5809() {
        // Minecraft also reads the synched on-fire flag on a client level; here only local fire
        // ticks count.
        return !this.method_5753() && remainingFireTicks > 0;
    }

    public int method_20802() {
        return remainingFireTicks;
    }

    public void method_20803(int ticks) {
        this.remainingFireTicks = ticks;
    }

    public void method_5639(int seconds) {
        // Minecraft reduces this for living entities wearing fire protection; here the full time
        // applies, so 8 seconds gives 160 ticks unless more are already left.
        this.remainingFireTicks = Math.max(remainingFireTicks, seconds * 20);
    }

    public boolean method_30948() {
        return false;
    }

    public boolean method_30949(class_1297 other) {
        return other.method_30948();
    }

    public boolean method_5643(class_1282 source, float amount) {
        // Marks the entity hurt for any source; Minecraft's Entity.hurt first returns false,
        // without marking the entity, when it is invulnerable to the source.
        this.field_6037 = true;
        return false;
    }

    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        return class_1269.field_5811;
    }

    @Nullable
    public class_1542 method_5706(class_1935 item) {
        return this.method_5775(new class_1799(item));
    }

    @Nullable
    public class_1542 method_5775(class_1799 stack) {
        if (stack.method_7960() || level.field_9236) {
            return null;
        }
        // Minecraft's spawnAtLocation also sets the item's default pick-up delay before adding it
        // to the level; this stub does not.
        class_1542 item = new class_1542(level, method_23317(), method_23318(), method_23321(), stack);
        level.method_8649(item);
        return item;
    }

    /** getAddEntityPacket. */
    public class_2596<class_2602> method_18002() {
        return new class_2604(this, 0);
    }

    /** recreateFromPacket: the client copy takes the server entity's id, uuid and position from its spawn packet. */
    public void method_31471(class_2604 packet) {
        // Only the position, id and UUID are taken from the packet; Minecraft's recreateFromPacket
        // also applies the packet's pitch and yaw.
        this.method_5814(packet.getX(), packet.getY(), packet.getZ());
        this.setOldPosAndRot();
        this.setId(packet.getId());
        this.uuid = packet.getUUID();
    }

    // endregion

    // region NBT

    /** saveWithoutId. */
    public class_2487 method_5647(class_2487 tag) {
        // Only these tags are written; Minecraft also saves fire ticks, fall distance, air, custom
        // name and more.
        tag.method_10566("Pos", doubles(method_23317(), method_23318(), method_23321()));
        tag.method_10566("Motion", doubles(deltaMovement.field_1352, deltaMovement.field_1351, deltaMovement.field_1350));
        class_2499 rotation = new class_2499();
        rotation.add(class_2494.method_23244(yRot));
        rotation.add(class_2494.method_23244(xRot));
        tag.method_10566("Rotation", rotation);
        tag.method_10556("OnGround", onGround);
        tag.method_10556("NoGravity", noGravity);
        tag.method_25927("UUID", uuid);
        this.method_5652(tag);
        return tag;
    }

    /** load. */
    public void method_5651(class_2487 tag) {
        class_2499 pos = tag.method_10554("Pos", 6);
        class_2499 motion = tag.method_10554("Motion", 6);
        // Values are applied exactly as read; Minecraft clamps the position to the world's limits
        // and zeroes any motion component larger than 10.
        this.method_5814(pos.method_10611(0), pos.method_10611(1), pos.method_10611(2));
        this.method_18800(motion.method_10611(0), motion.method_10611(1), motion.method_10611(2));
        class_2499 rotation = tag.method_10554("Rotation", 5);
        if (rotation.size() == 2) {
            this.method_5710(rotation.method_10604(0), rotation.method_10604(1));
        }
        this.onGround = tag.method_10577("OnGround");
        this.noGravity = tag.method_10577("NoGravity");
        if (tag.method_25928("UUID")) {
            this.uuid = tag.method_25926("UUID");
        }
        this.method_5749(tag);
    }

    private static class_2499 doubles(double... values) {
        class_2499 list = new class_2499();
        for (double value : values) {
            list.add(new class_2487.Value((byte) 6, value));
        }
        return list;
    }

    /** addAdditionalSaveData. */
    protected void method_5652(class_2487 tag) {
    }

    /** readAdditionalSaveData. */
    protected void method_5749(class_2487 tag) {
    }

    // endregion

    /** Entity.RemovalReason. */
    public enum class_5529 {
        /** KILLED. */
        field_26998,
        /** DISCARDED. */
        field_26999,
        field_27000,
        field_27001
    }
}
