/*
 * Gives blocks chosen for X-ray full light while both X-ray and fullbright are on, by rewriting
 * the value the lighting cache returns; every other block keeps its computed light.
 */
package com.zalbelix.argusvision.mixin.client;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.zalbelix.argusvision.client.xray.XrayState;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.block.BlockModelLighter;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(BlockModelLighter.Cache.class)
public abstract class BlockModelLighterCacheMixin {

    @ModifyReturnValue(method = "getLightCoords", at = @At("RETURN"))
    private int argusvision$fullbrightSelectedBlocks(int original, BlockState state, BlockAndTintGetter level, BlockPos pos) {
        // Fullbright alone leaves lighting untouched; the packed value puts block light 15 in bits
        // 4-7 and sky light 15 in bits 20-23.
        if (XrayState.isActive() && XrayState.isFullbright() && XrayState.isSelected(state.getBlock())) {
            // 블록광과 하늘광 모두 최대(15)로 묶은 값
            return 0xF000F0;
        }

        return original;
    }
}
