package net.minecraft;

/** Stand-in for Minecraft 1.20.1's GuiGraphics: only the members that Leash Everything uses; it draws nothing. */
public class class_332 {

    /** drawCenteredString. */
    public void method_27534(class_327 font, class_2561 text, int centerX, int y, int color) {
    }

    /** renderTooltip: a text in a box by the mouse. */
    public void renderTooltip(class_327 font, class_2561 text, int mouseX, int mouseY) {
    }
}
