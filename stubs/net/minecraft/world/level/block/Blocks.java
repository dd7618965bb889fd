// Stand-in for Minecraft's block list: a small set covering each kind of block the mod treats apart.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.material.FluidState;

public final class Blocks {
    public static final Block AIR = noItem("air", RenderShape.INVISIBLE);
    public static final Block CAVE_AIR = noItem("cave_air", RenderShape.INVISIBLE);
    public static final Block STONE = full("stone");
    public static final Block DIRT = full("dirt");
    public static final Block GRASS_BLOCK = full("grass_block");
    public static final Block DEEPSLATE = full("deepslate");
    public static final Block TUFF = full("tuff");
    public static final Block BLACKSTONE = full("blackstone");
    public static final Block COAL_ORE = full("coal_ore");
    public static final Block IRON_ORE = full("iron_ore");
    public static final Block COPPER_ORE = full("copper_ore");
    public static final Block DEEPSLATE_COPPER_ORE = full("deepslate_copper_ore");
    public static final Block DIAMOND_ORE = full("diamond_ore");
    public static final Block DEEPSLATE_DIAMOND_ORE = full("deepslate_diamond_ore");
    public static final Block RAW_COPPER_BLOCK = full("raw_copper_block");
    public static final Block WATER = noItem("water", RenderShape.INVISIBLE);
    public static final Block LAVA = noItem("lava", RenderShape.INVISIBLE);
    public static final Block BUBBLE_COLUMN = noItem("bubble_column", RenderShape.INVISIBLE);
    public static final Block END_PORTAL = noItem("end_portal", RenderShape.INVISIBLE);
    public static final Block END_GATEWAY = noItem("end_gateway", RenderShape.INVISIBLE);
    public static final Block END_PORTAL_FRAME = full("end_portal_frame");
    public static final Block PISTON = full("piston");
    public static final Block MOVING_PISTON = noItem("moving_piston", RenderShape.INVISIBLE);
    public static final Block FIRE = noItem("fire", RenderShape.MODEL);
    public static final Block COBBLESTONE = full("cobblestone");
    public static final Block MOSSY_COBBLESTONE = full("mossy_cobblestone");
    public static final Block COBBLESTONE_WALL = full("cobblestone_wall");
    public static final Block STONE_BRICKS = full("stone_bricks");
    public static final Block MOSSY_STONE_BRICKS = full("mossy_stone_bricks");
    public static final Block CRACKED_STONE_BRICKS = full("cracked_stone_bricks");
    public static final Block STONE_BRICK_STAIRS = register("stone_brick_stairs", new StairBlock());
    public static final Block BRICKS = full("bricks");
    public static final Block OAK_PLANKS = full("oak_planks");
    /**
     * Slabs, fences, walls, bars, rails and the like are plain Blocks here rather than the
     * specialised block classes Minecraft uses; only the stairs get a class of their own.
     */
    public static final Block OAK_SLAB = full("oak_slab");
    public static final Block OAK_STAIRS = register("oak_stairs", new StairBlock());
    public static final Block OAK_FENCE = full("oak_fence");
    public static final Block LADDER = full("ladder");
    public static final Block RAIL = full("rail");
    public static final Block BOOKSHELF = full("bookshelf");
    public static final Block CHEST = full("chest");
    public static final Block COPPER_BLOCK = full("copper_block");
    public static final Block CUT_COPPER = full("cut_copper");
    public static final Block CUT_COPPER_STAIRS = register("cut_copper_stairs", new StairBlock());
    public static final Block TUFF_BRICKS = full("tuff_bricks");
    public static final Block POLISHED_TUFF = full("polished_tuff");
    public static final Block CHISELED_TUFF = full("chiseled_tuff");
    public static final Block DEEPSLATE_BRICKS = full("deepslate_bricks");
    public static final Block DEEPSLATE_TILE_WALL = full("deepslate_tile_wall");
    public static final Block POLISHED_BLACKSTONE_BRICKS = full("polished_blackstone_bricks");
    public static final Block BLACKSTONE_STAIRS = register("blackstone_stairs", new StairBlock());
    public static final Block IRON_BARS = full("iron_bars");
    public static final Block LANTERN = full("lantern");
    public static final Block TORCH = full("torch");
    public static final Block TRIAL_SPAWNER = full("trial_spawner");
    public static final Block VAULT = full("vault");

    static {
        WATER.fluid = new FluidState(WATER);
        LAVA.fluid = new FluidState(LAVA);
        BUBBLE_COLUMN.fluid = new FluidState(WATER);
    }

    private Blocks() {}

    private static Block full(String path) {
        return register(path, new Block(RenderShape.MODEL));
    }

    /**
     * This leaves the block's item null, where Minecraft's asItem gives air for a block without an
     * item.
     */
    private static Block noItem(String path, RenderShape shape) {
        return BuiltInRegistries.BLOCK.register(path, new Block(shape));
    }

    /** Registers a block together with its item of the same id. */
    private static Block register(String path, Block block) {
        BuiltInRegistries.BLOCK.register(path, block);
        block.item = BuiltInRegistries.ITEM.register(path, new Item());
        return block;
    }
}
