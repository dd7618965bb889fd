// Stand-in for Minecraft's spawn egg: one item per entity type that has an egg.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EntityType;

public class SpawnEggItem extends Item {
    private static final Map<EntityType<?>, Item> BY_ID = new HashMap<>();

    public SpawnEggItem(EntityType<?> type) {
        BY_ID.put(type, this);
    }

    public static Optional<Holder<Item>> byId(EntityType<?> type) {
        Item egg = BY_ID.get(type);
        return egg == null ? Optional.empty() : Optional.of(() -> egg);
    }
}
