package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.glfw.GLFW;

/** Stand-in for Minecraft 1.20.1's Screen: only the members that Leash Everything uses. */
public class class_437 {
    /** title. */
    protected final class_2561 field_22785;
    /** minecraft. */
    protected class_310 field_22787;
    /** font. */
    protected class_327 field_22793;
    /** width. */
    public int field_22789;
    /** height. */
    public int field_22790;
    private final List<class_364> children = new ArrayList<>();
    private final List<class_4068> renderables = new ArrayList<>();
    private class_364 focused;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** init: opens the screen in the client at the given size, building its widgets afresh. */
    public final void method_25423(class_310 minecraft, int width, int height) {
        this.field_22787 = minecraft;
        this.field_22793 = minecraft.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        children.clear();
        renderables.clear();
        focused = null;
        method_25426();
    }

    /** init: adds the widgets. */
    protected void method_25426() {
    }

    /** addRenderableWidget. */
    protected <T extends class_364 & class_4068 & class_6379> T method_37063(T widget) {
        children.add(widget);
        renderables.add(widget);
        return widget;
    }

    /** render. */
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        for (class_4068 renderable : renderables) {
            renderable.method_25394(graphics, mouseX, mouseY, partialTick);
        }
    }

    /** renderBackground. */
    public void method_25420(class_332 graphics) {
    }

    /** mouseClicked: the first child that takes the click gets the focus. */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_364 child : children) {
            if (child.method_25402(mouseX, mouseY, button)) {
                focused = child;
                return true;
            }
        }
        return false;
    }

    /** mouseScrolled: goes to the first child under the mouse. */
    public boolean method_25401(double mouseX, double mouseY, double delta) {
        for (class_364 child : children) {
            if (child.method_25405(mouseX, mouseY)) {
                return child.method_25401(mouseX, mouseY, delta);
            }
        }
        return false;
    }

    /** keyPressed: escape closes the screen; other keys go to the focused child. */
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            method_25419();
            return true;
        }
        return focused != null && focused.method_25404(keyCode, scanCode, modifiers);
    }

    /** onClose. */
    public void method_25419() {
        field_22787.method_1507(null);
    }
}
