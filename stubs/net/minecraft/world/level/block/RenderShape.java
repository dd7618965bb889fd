// Stand-in for Minecraft's render shape: MODEL blocks are compiled into the level's mesh, INVISIBLE ones are not.
package net.minecraft.world.level.block;

public enum RenderShape { INVISIBLE, MODEL }
