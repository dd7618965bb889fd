// Stand-in for Minecraft's chunk generation status; the stand-in level holds only FULL chunks.
package net.minecraft.world.level.chunk.status;

public final class ChunkStatus {
    public static final ChunkStatus FULL = new ChunkStatus();

    private ChunkStatus() {}
}
