// Stand-in for Minecraft's item list: the items the mod names, and the spawn eggs. Block items are
// registered with their blocks.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    public static final Item WATER_BUCKET = BuiltInRegistries.ITEM.register("water_bucket", new Item());
    public static final Item LAVA_BUCKET = BuiltInRegistries.ITEM.register("lava_bucket", new Item());
    public static final Item END_PORTAL_FRAME = Blocks.END_PORTAL_FRAME.asItem();
    public static final Item PISTON = Blocks.PISTON.asItem();
    /**
     * Minecraft's player head is a block item; here it is a plain item with no block behind it.
     */
    public static final Item PLAYER_HEAD = BuiltInRegistries.ITEM.register("player_head", new Item());

    static {
        for (EntityType<?> type : List.of(EntityTypes.VILLAGER, EntityTypes.ZOMBIE, EntityTypes.SKELETON,
                EntityTypes.CREEPER, EntityTypes.COW, EntityTypes.PIG, EntityTypes.BAT, EntityTypes.SQUID)) {
            BuiltInRegistries.ITEM.register(BuiltInRegistries.ENTITY_TYPE.getKey(type).getPath() + "_spawn_egg", new SpawnEggItem(type));
        }
    }

    private Items() {}
}
