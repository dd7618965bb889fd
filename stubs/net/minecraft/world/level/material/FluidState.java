// Stand-in for Minecraft's fluid state: a source of water or lava, matched to its legacy block.
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public record FluidState(Block legacyBlock) {
    public static final FluidState EMPTY = new FluidState(null);

    public boolean isEmpty() {
        return legacyBlock == null;
    }

    public BlockState createLegacyBlock() {
        return legacyBlock.defaultBlockState();
    }
}
