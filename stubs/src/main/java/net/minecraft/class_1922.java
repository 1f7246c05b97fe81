package net.minecraft;

import java.util.function.BiFunction;
import java.util.function.Function;
import javax.annotation.Nullable;

/** Stand-in for Minecraft 1.20.1's BlockGetter: only the members that Leash Everything uses. */
public interface class_1922 {

    class_2680 method_8320(class_2338 pos);

    class_3610 method_8316(class_2338 pos);

    @Nullable
    class_2586 method_8321(class_2338 pos);

    @Nullable
    default class_3965 method_17745(class_243 from, class_243 to, class_2338 pos, class_265 shape, class_2680 state) {
        // The interaction shape is never consulted here, so the hit keeps this shape's face; the
        // game lends the face of a nearer interaction-shape hit.
        return shape.method_1092(from, to, pos);
    }

    /** The first block the segment hits, by the blocks' collision shapes; fluids are passed through. */
    default class_3965 method_17742(class_3959 clip) {
        // The clip context's block and fluid settings go unread, unlike the game, which picks the
        // shape and fluid handling from them.
        return method_17744(clip.from, clip.to, clip, (c, pos) -> {
            class_2680 state = method_8320(pos);
            return method_17745(c.from, c.to, pos.method_10062(), state.method_26204().method_9549(state, this, pos, c.collisionContext), state);
        }, c -> {
            class_243 back = c.from.method_1020(c.to);
            return class_3965.method_17778(c.to, class_2350.method_10147((float) back.field_1352, (float) back.field_1351, (float) back.field_1350),
                    class_2338.method_49638(c.to));
        });
    }

    /**
     * Visits the cells a segment passes through, in order, until {@code visit} returns something;
     * {@code onMiss} gives the result when nothing does.
     */
    static <T, C> T method_17744(class_243 from, class_243 to, C context, BiFunction<C, class_2338, T> visit, Function<C, T> onMiss) {
        if (from.equals(to)) return onMiss.apply(context);
        double x0 = from.field_1352 + (to.field_1352 - from.field_1352) * -1.0E-7;
        double y0 = from.field_1351 + (to.field_1351 - from.field_1351) * -1.0E-7;
        double z0 = from.field_1350 + (to.field_1350 - from.field_1350) * -1.0E-7;
        double dx = to.field_1352 + (from.field_1352 - to.field_1352) * -1.0E-7 - x0;
        double dy = to.field_1351 + (from.field_1351 - to.field_1351) * -1.0E-7 - y0;
        double dz = to.field_1350 + (from.field_1350 - to.field_1350) * -1.0E-7 - z0;
        int x = (int) Math.floor(x0), y = (int) Math.floor(y0), z = (int) Math.floor(z0);
        class_2338.class_2339 pos = new class_2338.class_2339();
        T found = visit.apply(context, pos.method_10103(x, y, z));
        if (found != null) return found;
        int sx = (int) Math.signum(dx), sy = (int) Math.signum(dy), sz = (int) Math.signum(dz);
        double stepX = sx == 0 ? Double.MAX_VALUE : sx / dx;
        double stepY = sy == 0 ? Double.MAX_VALUE : sy / dy;
        double stepZ = sz == 0 ? Double.MAX_VALUE : sz / dz;
        double tx = stepX * (sx > 0 ? 1 - (x0 - Math.floor(x0)) : x0 - Math.floor(x0));
        double ty = stepY * (sy > 0 ? 1 - (y0 - Math.floor(y0)) : y0 - Math.floor(y0));
        double tz = stepZ * (sz > 0 ? 1 - (z0 - Math.floor(z0)) : z0 - Math.floor(z0));
        while (tx <= 1 || ty <= 1 || tz <= 1) {
            if (tx < ty && tx < tz) {
                x += sx;
                tx += stepX;
            } else if (ty < tz) {
                y += sy;
                ty += stepY;
            } else {
                z += sz;
                tz += stepZ;
            }
            found = visit.apply(context, pos.method_10103(x, y, z));
            if (found != null) return found;
        }
        return onMiss.apply(context);
    }
}
