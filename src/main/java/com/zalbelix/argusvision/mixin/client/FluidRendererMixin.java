package com.zalbelix.argusvision.mixin.client;

import com.zalbelix.argusvision.client.xray.XrayState;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.block.FluidRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// FluidRenderer 클래스를 대상으로 한 Mixin입니다.
// 유체의 렌더링 과정에 개입하여 X-Ray가 활성화된 상태에서 선택되지 않은 유체를 렌더링에서 제외(필터링)시키는 역할을 합니다.
@Mixin(FluidRenderer.class)
public abstract class FluidRendererMixin {

    /**
     * 유체가 그려지기 직전에 호출되는 메서드입니다.
     * @param level 블록과 색조 정보를 제공하는 월드
     * @param pos 유체의 위치 좌표 (BlockPos)
     * @param output 렌더링 결과를 받는 출력
     * @param blockState 해당 위치의 블록 데이터 (BlockState)
     * @param fluidState 렌더링하려는 유체의 데이터 (FluidState)
     * @param ci CallbackInfo: 캔슬(취소) 역할을 담당
     */
    @Inject(method = "tesselate", at = @At("HEAD"), cancellable = true)
    private void argusvision$hideFluids(BlockAndTintGetter level, BlockPos pos, FluidRenderer.Output output, BlockState blockState, FluidState fluidState, CallbackInfo ci) {
        // A fluid is matched through the block of its legacy block state, so the selection list
        // must hold that block for the fluid to stay visible.
        if (XrayState.isActive() && !XrayState.isSelected(fluidState.createLegacyBlock().getBlock())) {
            // Cancelling at HEAD skips the whole tesselation, so output receives nothing for this
            // position.
            ci.cancel();
        }
    }
}
