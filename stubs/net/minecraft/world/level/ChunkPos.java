// Stand-in for Minecraft's chunk position: a 16 x 16 column of blocks.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public record ChunkPos(int x, int z) {
    public static ChunkPos containing(BlockPos pos) {
        return new ChunkPos(pos.getX() >> 4, pos.getZ() >> 4);
    }

    public BlockPos getMiddleBlockPosition(int y) {
        return new BlockPos(x * 16 + 8, y, z * 16 + 8);
    }
}
