// Stand-in for Minecraft's block behaviour and its block-state base, whose getters the mod's mixins change.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.material.FluidState;

public abstract class BlockBehaviour {
    protected final RenderShape renderShape;

    protected BlockBehaviour(RenderShape renderShape) {
        this.renderShape = renderShape;
    }

    public abstract static class BlockStateBase {
        private final Block owner;

        protected BlockStateBase(Block owner) {
            this.owner = owner;
        }

        public Block getBlock() {
            return owner;
        }

        public RenderShape getRenderShape() {
            return ((BlockBehaviour) owner).renderShape;
        }

        /** Every stand-in block is a full cube, shaded as such. */
        public float getShadeBrightness(BlockGetter level, BlockPos pos) {
            // Minecraft gives 1.0 where the collision shape is not a full cube.
            return 0.2F;
        }

        public FluidState getFluidState() {
            return owner.fluidState();
        }
    }
}
