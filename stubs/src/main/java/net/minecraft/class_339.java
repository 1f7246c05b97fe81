package net.minecraft;

/** Stand-in for Minecraft 1.20.1's AbstractWidget: only the members that Leash Everything uses. */
public abstract class class_339 implements class_4068, class_364, class_6379 {
    /** active: whether it takes clicks. */
    public boolean field_22763 = true;
    private int x;
    private int y;
    private final int width;
    private final int height;
    private class_2561 message;
    private class_7919 tooltip;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    /** render: the widget, then its tooltip while the mouse is over it. */
    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        method_48579(graphics, mouseX, mouseY, partialTick);
        if (tooltip != null && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height) {
            graphics.renderTooltip(class_310.method_1551().field_1772, tooltip.message(), mouseX, mouseY);
        }
    }

    /** renderWidget: the message centred on the widget, as buttons and sliders draw it. */
    protected void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        class_327 font = class_310.method_1551().field_1772;
        graphics.method_27534(font, message, x + width / 2, y + (height - 8) / 2, 0xFFFFFF);
    }

    /** updateWidgetNarration. */
    protected void method_47399(class_6382 output) {
        output.method_37034(class_6381.field_33788, message);
    }

    /** A left click inside an active widget goes to {@link #method_25348}. */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (!field_22763 || button != 0 || mouseX < x || mouseY < y || mouseX >= x + width || mouseY >= y + height) {
            return false;
        }
        method_25348(mouseX, mouseY);
        return true;
    }

    /** onClick. */
    public void method_25348(double mouseX, double mouseY) {
    }

    /** getMessage. */
    public class_2561 method_25369() {
        return message;
    }

    /** setMessage. */
    public void method_25355(class_2561 message) {
        this.message = message;
    }

    /** setTooltip. */
    public void method_47400(class_7919 tooltip) {
        this.tooltip = tooltip;
    }

    /** getX. */
    public int method_46426() {
        return x;
    }

    /** getY. */
    public int method_46427() {
        return y;
    }

    /** setX. */
    public void method_46421(int x) {
        this.x = x;
    }

    /** setY. */
    public void method_46419(int y) {
        this.y = y;
    }

    /** getWidth. */
    public int method_25368() {
        return width;
    }

    /** getHeight. */
    public int method_25364() {
        return height;
    }
}
