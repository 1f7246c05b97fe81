package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft 1.20.1's ContainerObjectSelectionList: only the members that Leash Everything uses. */
public abstract class class_4265<E extends class_4265.class_4266<E>> implements class_4068, class_364, class_6379 {
    /** width. */
    protected int field_22742;
    private final int top;
    private final int bottom;
    private final int itemHeight;
    private final List<E> children = new ArrayList<>();
    private double scrollAmount;
    private E focused;

    public class_4265(class_310 minecraft, int width, int height, int top, int bottom, int itemHeight) {
        this.field_22742 = width;
        this.top = top;
        this.bottom = bottom;
        this.itemHeight = itemHeight;
    }

    /** getRowWidth. */
    public int method_25322() {
        return 220;
    }

    /** getScrollbarPosition. */
    protected int method_25329() {
        return field_22742 / 2 + 124;
    }

    /** addEntry: its index. */
    protected int method_25321(E entry) {
        children.add(entry);
        return children.size() - 1;
    }

    /** clearEntries. */
    protected void method_25339() {
        children.clear();
        focused = null;
    }

    /** getScrollAmount. */
    public double method_25341() {
        return scrollAmount;
    }

    /** setScrollAmount: kept between the top and the end of the rows. */
    public void method_25307(double scroll) {
        double max = Math.max(0, children.size() * itemHeight - (bottom - top - 4));
        scrollAmount = Math.max(0.0, Math.min(max, scroll));
    }

    /** getFocused. */
    public class_364 method_25399() {
        return focused;
    }

    /** getFocused, as an entry. */
    public E method_25336() {
        return focused;
    }

    /** Draws the rows in view, each at its place in the scrolled list. */
    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        int rowWidth = method_25322();
        int left = field_22742 / 2 - rowWidth / 2 + 2;
        E hovered = entryAt(mouseX, mouseY);
        for (int i = 0; i < children.size(); i++) {
            int rowTop = top + 4 - (int) scrollAmount + i * itemHeight;
            if (rowTop + itemHeight >= top && rowTop <= bottom) {
                E entry = children.get(i);
                entry.method_25343(graphics, i, rowTop, left, rowWidth, itemHeight - 4, mouseX, mouseY,
                    entry == hovered, partialTick);
            }
        }
    }

    /** A click goes to the row under the mouse, which gets the focus if it takes it. */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        E entry = entryAt(mouseX, mouseY);
        if (entry != null && entry.method_25402(mouseX, mouseY, button)) {
            focused = entry;
            return true;
        }
        return false;
    }

    /** isMouseOver: within the list's box. */
    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        return mouseY >= top && mouseY <= bottom && mouseX >= 0 && mouseX <= field_22742;
    }

    /** mouseScrolled: half a row per step of the wheel. */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double delta) {
        method_25307(scrollAmount - delta * itemHeight / 2.0);
        return true;
    }

    private E entryAt(double mouseX, double mouseY) {
        int half = method_25322() / 2;
        int centre = field_22742 / 2;
        int offset = (int) Math.floor(mouseY - top) + (int) scrollAmount - 4;
        int index = offset / itemHeight;
        return mouseX < method_25329() && mouseX >= centre - half && mouseX <= centre + half
            && offset >= 0 && index < children.size() ? children.get(index) : null;
    }

    /** ContainerObjectSelectionList.Entry. */
    public static abstract class class_4266<E extends class_4265.class_4266<E>> implements class_364 {

        /** render. */
        public abstract void method_25343(class_332 graphics, int index, int top, int left, int width, int height,
                int mouseX, int mouseY, boolean hovered, float partialTick);

        /** children. */
        public abstract List<? extends class_364> method_25396();

        /** narratables. */
        public abstract List<? extends class_6379> method_37025();

        /** mouseClicked: whether one of its children took the click. */
        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) {
            for (class_364 child : method_25396()) {
                if (child.method_25402(mouseX, mouseY, button)) {
                    return true;
                }
            }
            return false;
        }
    }
}
