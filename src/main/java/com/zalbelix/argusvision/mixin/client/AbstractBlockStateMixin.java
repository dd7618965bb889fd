package com.zalbelix.argusvision.mixin.client;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.zalbelix.argusvision.client.xray.XrayState;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockBehaviour;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;

// Vanilla render-shape 파이프라인에 개입하여 X-Ray(블록 필터링)를 구현하는 Mixin입니다.
@Mixin(BlockBehaviour.BlockStateBase.class)
public abstract class AbstractBlockStateMixin {

    // Getter for the Block instance associated with this BlockState.
    @Shadow
    public abstract Block getBlock();

    // getRenderShape(): 블록이 어떤 모양으로 렌더링될지를 결정.
    // 원래 값이 INVISIBLE이 아니고, 시스템(X-Ray)이 켜져 있으며, 사용자가 선택한 블록(목록에 포함)이 아닌 경우 강제로 '보이지 않음' 상태로 변경함.
    @ModifyReturnValue(method = "getRenderShape", at = @At("RETURN"))
    private RenderShape argusvision$hideBlocks(RenderShape original) {
        // Shapes that are already INVISIBLE pass through untouched, so only visible blocks get
        // hidden. When X-Ray is off, every shape keeps its computed value.
        if (original != RenderShape.INVISIBLE && XrayState.isActive()) {
            if (!XrayState.isSelected(this.getBlock())) {
                return RenderShape.INVISIBLE;
            }
        }
        return original;
    }

    // getShadeBrightness(): X-Ray와 풀브라이트가 모두 켜져 있을 때, 선택된 블록의 음영을 없애 최대 밝기(1.0)로 만듦.
    @ModifyReturnValue(method = "getShadeBrightness", at = @At("RETURN"))
    private float argusvision$brightenSelectedBlocks(float original, BlockGetter level, BlockPos pos) {
        // isActive is tested first, so fullbright alone never changes shading. The value 1.0 is
        // the unshaded maximum, applied only to selected blocks.
        if (XrayState.isActive() && XrayState.isFullbright() && XrayState.isSelected(this.getBlock())) {
            return 1.0f;
        }

        return original;
    }
}
