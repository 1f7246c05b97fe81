package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Mth: only the members that Leash Everything uses. */
public class class_3532 {
    public static int method_15357(double value) {
        int i = (int) value;
        return value < i ? i - 1 : i;
    }

    public static int method_15340(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    public static float method_15363(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static double method_15350(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    public static float method_16439(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    public static double method_16436(double delta, double start, double end) {
        return start + delta * (end - start);
    }

    /** hsvToRgb: packed 0xRRGGBB. */
    public static int method_15369(float hue, float saturation, float value) {
        // A negative hue gives a negative sector here, which falls to the default branch; the
        // game's hsvToRgb throws for any sector outside 0 to 5.
        int sector = (int) (hue * 6.0F) % 6;
        float f = hue * 6.0F - sector;
        float p = value * (1.0F - saturation);
        float q = value * (1.0F - f * saturation);
        float t = value * (1.0F - (1.0F - f) * saturation);
        float[] rgb = switch (sector) {
            case 0 -> new float[]{value, t, p};
            case 1 -> new float[]{q, value, p};
            case 2 -> new float[]{p, value, t};
            case 3 -> new float[]{p, q, value};
            case 4 -> new float[]{t, p, value};
            default -> new float[]{value, p, q};
        };
        return method_15340((int) (rgb[0] * 255.0F), 0, 255) << 16
                | method_15340((int) (rgb[1] * 255.0F), 0, 255) << 8
                | method_15340((int) (rgb[2] * 255.0F), 0, 255);
    }
}
