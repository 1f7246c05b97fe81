/*
 * Pairs a block with its property values; setting one copies the map and asks the owner's
 * field_10647 for the matching state.
 */
package net.minecraft;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;

/** Stand-in for Minecraft 1.20.1's BlockState: only the members that Leash Everything uses. */
public class class_2680 {
    private static final class_2350[] CLOCKWISE = {class_2350.field_11043, class_2350.field_11034, class_2350.field_11035, class_2350.field_11039};
    private final class_2248 owner;
    private final Map<class_2769<?>, Comparable<?>> values;

    class_2680(class_2248 owner, Map<class_2769<?>, Comparable<?>> values) {
        this.owner = owner;
        this.values = values;
    }

    public class_2248 method_26204() {
        return owner;
    }

    public boolean method_27852(class_2248 block) {
        return owner == block;
    }

    public boolean method_26164(class_6862<class_2248> tag) {
        return tag.contains(owner);
    }

    public boolean method_28498(class_2769<?> property) {
        return values.containsKey(property);
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) throw new IllegalArgumentException("Cannot get property " + property.name + " as it does not exist in " + owner);
        return (T) value;
    }

    public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
        if (!values.containsKey(property) || !property.values.contains(value)) {
            throw new IllegalArgumentException("Cannot set property " + property.name + " to " + value + " on " + owner);
        }
        Map<class_2769<?>, Comparable<?>> changed = new HashMap<>(values);
        changed.put(property, value);
        return owner.field_10647.state(changed);
    }

    public boolean method_26215() {
        return owner.properties.isAir;
    }

    public boolean method_45474() {
        return owner.properties.replaceable;
    }

    /**
     * Ignores the context; Minecraft's default also refuses when the held item is this block's own
     * item.
     */
    public boolean method_26166(class_1838 context) {
        return method_45474();
    }

    public boolean method_31709() {
        return owner instanceof class_2343;
    }

    public int method_26213() {
        return owner.properties.lightEmission.applyAsInt(this);
    }

    public float method_26214(class_1922 level, class_2338 pos) {
        return owner.properties.destroyTime;
    }

    public class_3610 method_26227() {
        return owner.method_9545(this);
    }

    public class_2464 method_26217() {
        return owner.method_9604(this);
    }

    public class_265 method_26172(class_1922 level, class_2338 pos, class_3726 context) {
        return owner.method_9530(this, level, pos, context);
    }

    public class_265 method_26218(class_1922 level, class_2338 pos) {
        return method_26172(level, pos, class_3726.method_16194());
    }

    public class_265 method_26220(class_1922 level, class_2338 pos) {
        return method_26194(level, pos, class_3726.method_16194());
    }

    /** getCollisionShape. */
    public class_265 method_26194(class_1922 level, class_2338 pos, class_3726 context) {
        return owner.method_9549(this, level, pos, context);
    }

    public int method_26193(class_1922 level, class_2338 pos) {
        return owner.method_9505(this, level, pos);
    }

    /** Whether the block hides what is behind it: it occludes and fills its whole cell. */
    public boolean method_26216(class_1922 level, class_2338 pos) {
        // Only the bounding box of the outline shape is checked, so a hollow shape spanning the
        // cell counts; Minecraft needs the occlusion shape to be a full block.
        class_265 shape = method_26218(level, pos);
        if (!owner.properties.canOcclude || shape.method_1110()) return false;
        class_238 box = shape.method_1107();
        return box.field_1323 <= 0 && box.field_1322 <= 0 && box.field_1321 <= 0 && box.field_1320 >= 1 && box.field_1325 >= 1 && box.field_1324 >= 1;
    }

    public boolean method_26208(class_1922 level, class_2338 pos) {
        return owner.properties.emissiveRendering;
    }

    public class_243 method_26226(class_1922 level, class_2338 pos) {
        return class_243.field_1353;
    }

    /** The per-position seed for random model and offset choices. */
    public long method_26190(class_2338 pos) {
        long seed = (long) (pos.method_10263() * 3129871) ^ (long) pos.method_10260() * 116129781L ^ (long) pos.method_10264();
        seed = seed * seed * 42317861L + seed * 11L;
        return seed >> 16;
    }

    public boolean method_26184(class_4538 level, class_2338 pos) {
        return owner.method_9558(this, level, pos);
    }

    /** Turns every horizontal direction, horizontal axis and 16-step rotation the state has. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public class_2680 method_26186(class_2470 rotation) {
        // Minecraft's default rotate leaves the state as it is, and only blocks that override it
        // turn.
        int quarters = rotation == class_2470.field_11463 ? 1 : rotation == class_2470.field_11464 ? 2 : rotation == class_2470.field_11465 ? 3 : 0;
        class_2680 turned = this;
        for (Map.Entry<class_2769<?>, Comparable<?>> entry : values.entrySet()) {
            Comparable<?> value = entry.getValue();
            if (value instanceof class_2350 direction && direction.method_10166() != class_2350.class_2351.field_11052) {
                value = clockwise(direction, quarters);
            } else if (value instanceof class_2350.class_2351 axis && quarters % 2 == 1 && axis != class_2350.class_2351.field_11052) {
                value = axis == class_2350.class_2351.field_11048 ? class_2350.class_2351.field_11051 : class_2350.class_2351.field_11048;
            } else if (entry.getKey() == class_2741.field_12532) {
                value = ((Integer) value + quarters * 4) % 16;
            }
            if (entry.getKey().values.contains(value)) turned = turned.method_11657((class_2769) entry.getKey(), (Comparable) value);
        }
        return turned;
    }

    /** Lets each neighbour adjust its shape to this state, and sets it where it changed. */
    public void method_30101(class_1936 level, class_2338 pos, int flags) {
        // Minecraft visits west, east, north, south, down, up and breaks a neighbour whose new
        // state is air instead of setting it.
        for (class_2350 direction : class_2350.values()) {
            class_2338 neighbourPos = pos.method_10093(direction);
            class_2680 neighbour = level.method_8320(neighbourPos);
            class_2680 updated = neighbour.owner.method_9559(neighbour, direction.method_10153(), this, level, neighbourPos, pos);
            if (updated != neighbour) level.method_8652(neighbourPos, updated, flags & ~33);
        }
    }

    /** Diagonal neighbours only matter for redstone wire, which is not modelled. */
    public void method_30102(class_1936 level, class_2338 pos, int flags) {
    }

    @Nullable
    public <T extends class_2586> class_5558<T> method_31708(class_1937 level, class_2591<T> type) {
        return owner instanceof class_2343 entityBlock ? entityBlock.method_31645(level, this, type) : null;
    }

    /** The horizontal direction {@code quarters} clockwise turns from {@code direction}. */
    static class_2350 clockwise(class_2350 direction, int quarters) {
        return CLOCKWISE[(Arrays.asList(CLOCKWISE).indexOf(direction) + quarters) % 4];
    }
}
