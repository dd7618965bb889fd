// Stand-in for Minecraft's item stack: one item, or EMPTY.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null);

    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }

    /** A block with no item gives an empty stack. */
    public ItemStack(Block block) {
        this(block.asItem());
    }

    public Item getItem() {
        return item;
    }

    public boolean isEmpty() {
        return item == null;
    }
}
