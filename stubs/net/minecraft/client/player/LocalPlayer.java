// Stand-in for Minecraft's local player.
package net.minecraft.client.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.phys.Vec3;

public class LocalPlayer extends Entity {
    /**
     * Minecraft's constructor takes the client, level and connection instead.
     */
    public LocalPlayer(Vec3 position, float yRot) {
        super(EntityTypes.PLAYER, position, yRot);
    }
}
