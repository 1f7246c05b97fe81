package net.minecraft;

/** Stand-in for Minecraft 1.20.1's GuiEventListener: only the members that Leash Everything uses. */
public interface class_364 {

    /** mouseClicked: whether the click was used. */
    default boolean method_25402(double mouseX, double mouseY, int button) {
        return false;
    }

    /** keyPressed: whether the press was used. */
    default boolean method_25404(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    /** mouseScrolled: whether the scroll was used. */
    default boolean method_25401(double mouseX, double mouseY, double delta) {
        return false;
    }

    /** isMouseOver. */
    default boolean method_25405(double mouseX, double mouseY) {
        return false;
    }
}
