// Stand-in for Minecraft's read access to the blocks of a level; the stand-in renderer reads chunks directly.
package net.minecraft.world.level;

public interface BlockGetter {
}
