// Stand-in for Minecraft's chunk: the non-air blocks of one 16 x 16 column, in the order they were set.
package net.minecraft.world.level.chunk;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunk {
    private final ChunkPos pos;
    private final Map<BlockPos, BlockState> blocks = new LinkedHashMap<>();

    public LevelChunk(ChunkPos pos) {
        this.pos = pos;
    }

    public ChunkPos getPos() {
        return pos;
    }

    public boolean isEmpty() {
        return blocks.isEmpty();
    }

    public void setBlockState(BlockPos pos, BlockState state) {
        if (state.getBlock() == Blocks.AIR) blocks.remove(pos);
        else blocks.put(pos, state);
    }

    /** Hands every block whose state passes the filter to the consumer, through one moving cursor. */
    public void findBlocks(Predicate<BlockState> filter, BiConsumer<BlockPos, BlockState> consumer) {
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (Map.Entry<BlockPos, BlockState> block : blocks.entrySet()) {
            if (filter.test(block.getValue())) consumer.accept(cursor.set(block.getKey()), block.getValue());
        }
    }
}
