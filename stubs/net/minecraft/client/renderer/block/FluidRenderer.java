// Stand-in for Minecraft's fluid renderer: tesselating a fluid hands it to the level renderer's output.
package net.minecraft.client.renderer.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public class FluidRenderer {
    public void tesselate(BlockAndTintGetter level, BlockPos pos, Output output, BlockState blockState, FluidState fluidState) {
        output.addFluid(pos, fluidState);
    }

    public interface Output {
        void addFluid(BlockPos pos, FluidState fluidState);
    }
}
