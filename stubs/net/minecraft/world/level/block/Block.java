// Stand-in for Minecraft's block: a render shape, an item or none, and the fluid it holds, if any.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public class Block extends BlockBehaviour {
    private final BlockState defaultState = new BlockState(this);
    Item item;
    FluidState fluid = FluidState.EMPTY;

    public Block(RenderShape renderShape) {
        super(renderShape);
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    public Component getName() {
        return Component.literal(BuiltInRegistries.BLOCK.getKey(this).englishName());
    }

    /** The block's item, or null for a block that has none. */
    public Item asItem() {
        // Minecraft gives Items.AIR, not null, for blocks without items.
        return item;
    }

    public FluidState fluidState() {
        return fluid;
    }
}
