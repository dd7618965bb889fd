// Stand-in for Minecraft's entity: a type, a position and a yaw.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final EntityType<?> type;
    private Vec3 position;
    private float yRot;

    public Entity(EntityType<?> type, Vec3 position, float yRot) {
        this.type = type;
        this.position = position;
        this.yRot = yRot;
    }

    public EntityType<?> getType() { return type; }
    public Vec3 position() { return position; }
    public double getX() { return position.x; }
    public double getZ() { return position.z; }
    public int getBlockX() { return Mth.floor(position.x); }
    public int getBlockZ() { return Mth.floor(position.z); }
    public BlockPos blockPosition() { return new BlockPos(getBlockX(), Mth.floor(position.y), getBlockZ()); }
    public float getYRot() { return yRot; }

    public void moveTo(Vec3 position, float yRot) {
        this.position = position;
        this.yRot = yRot;
    }
}
