// Stand-in for Minecraft's block and tint access used while compiling the level's mesh.
package net.minecraft.client.renderer.block;

import net.minecraft.world.level.BlockGetter;

public interface BlockAndTintGetter extends BlockGetter {
}
