// Stand-in for Minecraft's block model lighter; the stand-in world has no light engine, so every light is 0.
package net.minecraft.client.renderer.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public final class BlockModelLighter {
    private BlockModelLighter() {}

    public static class Cache {
        /** Packed block and sky light of the position. */
        public int getLightCoords(BlockState state, BlockAndTintGetter level, BlockPos pos) {
            return 0;
        }
    }
}
