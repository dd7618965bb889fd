// Stand-in for Minecraft's client level: loaded chunks, entities and game time. It is its own chunk source.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.status.ChunkStatus;

public class ClientLevel implements BlockAndTintGetter {
    private final Map<ChunkPos, LevelChunk> chunks = new LinkedHashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private long gameTime;

    public boolean hasChunk(int x, int z) {
        return chunks.containsKey(new ChunkPos(x, z));
    }

    public ClientLevel getChunkSource() {
        return this;
    }

    /**
     * Gives null for a chunk that is not loaded, even when load is true, where Minecraft's client
     * chunk cache gives an empty chunk.
     */
    public LevelChunk getChunk(int x, int z, ChunkStatus status, boolean load) {
        return chunks.get(new ChunkPos(x, z));
    }

    public Collection<LevelChunk> loadedChunks() {
        return chunks.values();
    }

    /** Sets a block, loading its chunk first. */
    public void setBlock(BlockPos pos, BlockState state) {
        chunks.computeIfAbsent(ChunkPos.containing(pos), LevelChunk::new).setBlockState(pos, state);
    }

    public List<Entity> entities() {
        return entities;
    }

    public long getGameTime() {
        return gameTime;
    }

    public void tickTime() {
        gameTime++;
    }
}
