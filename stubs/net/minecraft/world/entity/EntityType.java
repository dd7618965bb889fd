// Stand-in for Minecraft's entity type: its spawn category and its name.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;

public class EntityType<T extends Entity> {
    private final MobCategory category;

    public EntityType(MobCategory category) {
        this.category = category;
    }

    public MobCategory getCategory() {
        return category;
    }

    public Component getDescription() {
        return Component.literal(BuiltInRegistries.ENTITY_TYPE.getKey(this).englishName());
    }
}
