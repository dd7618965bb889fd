// Stand-in for Minecraft's frame timing, handed to HUD elements; the stand-in game has no partial ticks.
package net.minecraft.client;

public interface DeltaTracker {
    DeltaTracker ZERO = new DeltaTracker() {};
}
