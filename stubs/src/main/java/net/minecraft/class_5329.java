package net.minecraft;

import com.google.common.collect.AbstractIterator;
import java.util.Iterator;
import java.util.function.BiFunction;
import javax.annotation.Nullable;

/** Stand-in for Minecraft 1.20.1's BlockCollisions: only the members that Leash Everything uses. */
public class class_5329<T> extends AbstractIterator<T> {
    /** collisionGetter. */
    private final class_1941 field_25174;
    /** context. */
    private final class_3726 field_25170;
    /** pos: the cell being looked at. */
    private final class_2338.class_2339 field_25172 = new class_2338.class_2339();
    private final class_238 box;
    private final Iterator<class_2338> cells;
    private final BiFunction<class_2338.class_2339, class_265, T> resultProvider;

    /** Walks the cells that {@code box}, grown by a block below and to the sides, reaches into. */
    public class_5329(class_1941 collisionGetter, @Nullable class_1297 entity, class_238 box, boolean onlySuffocatingBlocks,
            BiFunction<class_2338.class_2339, class_265, T> resultProvider) {
        this.field_25174 = collisionGetter;
        this.field_25170 = entity == null ? class_3726.method_16194() : class_3726.method_16195(entity);
        this.box = box;
        this.cells = class_2338.method_10097(class_2338.method_49637(box.field_1323 - 1, box.field_1322 - 1, box.field_1321 - 1),
                class_2338.method_49637(box.field_1320, box.field_1325, box.field_1324)).iterator();
        this.resultProvider = resultProvider;
    }

    /** The next block whose collision shape, placed in the world, touches the box. */
    @Override
    protected T computeNext() {
        while (cells.hasNext()) {
            class_2338 cell = cells.next();
            field_25172.method_10103(cell.method_10263(), cell.method_10264(), cell.method_10260());
            class_2680 state = field_25174.method_8320(field_25172);
            class_265 shape = state.method_26194(field_25174, field_25172, field_25170)
                    .method_1096(cell.method_10263(), cell.method_10264(), cell.method_10260());
            if (shape.method_1090().stream().anyMatch(box::method_994)) {
                return resultProvider.apply(field_25172, shape);
            }
        }
        return this.endOfData();
    }
}
