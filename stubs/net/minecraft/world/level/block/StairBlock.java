// Stand-in for Minecraft's stairs block.
package net.minecraft.world.level.block;

public class StairBlock extends Block {
    public StairBlock() {
        super(RenderShape.MODEL);
    }
}
