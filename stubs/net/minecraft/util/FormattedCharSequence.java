// Stand-in for Minecraft's laid-out text: here just the characters.
package net.minecraft.util;

public record FormattedCharSequence(String text) {}
