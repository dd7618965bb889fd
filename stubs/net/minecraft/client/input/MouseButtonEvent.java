// Stand-in for Minecraft's mouse button event: a left click at a GUI position.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y) {}
