package net.minecraft;

import it.unimi.dsi.fastutil.booleans.BooleanConsumer;

import org.lwjgl.glfw.GLFW;

/** Stand-in for Minecraft 1.20.1's ConfirmScreen: only the members that Leash Everything uses. */
public class class_410 extends class_437 {
    private final BooleanConsumer callback;
    private final class_2561 message;

    public class_410(BooleanConsumer callback, class_2561 title, class_2561 message) {
        super(title);
        this.callback = callback;
        this.message = message;
    }

    /** A yes and a no button, each answering the callback. */
    @Override
    protected void method_25426() {
        int y = field_22790 / 6 + 96;
        method_37063(class_4185.method_46430(class_2561.method_43471("gui.yes"), b -> callback.accept(true))
            .method_46434(field_22789 / 2 - 155, y, 150, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43471("gui.no"), b -> callback.accept(false))
            .method_46434(field_22789 / 2 + 5, y, 150, 20).method_46431());
    }

    /** render: the buttons, the title and the message. */
    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        graphics.method_27534(field_22793, field_22785, field_22789 / 2, 70, 0xFFFFFF);
        graphics.method_27534(field_22793, message, field_22789 / 2, 90, 0xFFFFFF);
    }

    /** Escape answers no. */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            callback.accept(false);
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }
}
