// Stand-in for Minecraft's math helpers called by the mod.
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    public static int floor(double value) {
        return (int) Math.floor(value);
    }

    /** Wraps an angle into [-180, 180). */
    public static double wrapDegrees(double degrees) {
        double wrapped = degrees % 360.0;
        if (wrapped >= 180.0) wrapped -= 360.0;
        if (wrapped < -180.0) wrapped += 360.0;
        return wrapped;
    }

    public static int clamp(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    public static double clamp(double value, double min, double max) {
        return Math.min(Math.max(value, min), max);
    }
}
