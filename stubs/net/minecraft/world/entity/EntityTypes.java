// Stand-in for Minecraft's entity type list: the player, MISC types with and without a spawn egg,
// monsters and creatures with eggs, and a monster without one.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;

public final class EntityTypes {
    public static final EntityType<Entity> PLAYER = register("player", MobCategory.MISC);
    public static final EntityType<Entity> VILLAGER = register("villager", MobCategory.MISC);
    public static final EntityType<Entity> ITEM = register("item", MobCategory.MISC);
    public static final EntityType<Entity> ARROW = register("arrow", MobCategory.MISC);
    public static final EntityType<Entity> ZOMBIE = register("zombie", MobCategory.MONSTER);
    public static final EntityType<Entity> SKELETON = register("skeleton", MobCategory.MONSTER);
    public static final EntityType<Entity> CREEPER = register("creeper", MobCategory.MONSTER);
    public static final EntityType<Entity> ENDER_DRAGON = register("ender_dragon", MobCategory.MONSTER);
    public static final EntityType<Entity> COW = register("cow", MobCategory.CREATURE);
    public static final EntityType<Entity> PIG = register("pig", MobCategory.CREATURE);
    public static final EntityType<Entity> BAT = register("bat", MobCategory.AMBIENT);
    public static final EntityType<Entity> SQUID = register("squid", MobCategory.WATER_CREATURE);

    private EntityTypes() {}

    private static EntityType<Entity> register(String path, MobCategory category) {
        return BuiltInRegistries.ENTITY_TYPE.register(path, new EntityType<>(category));
    }
}
