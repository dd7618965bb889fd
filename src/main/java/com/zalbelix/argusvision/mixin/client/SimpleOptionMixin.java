package com.zalbelix.argusvision.mixin.client;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.zalbelix.argusvision.client.xray.XrayState;

import net.minecraft.client.Minecraft;
import net.minecraft.client.OptionInstance;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

// 게임의 설정 값을 저장하는 SimpleOption 클래스에 개입합니다.
// 풀브라이트 상태에서 감마(Gamma) 설정값이 요청되면 실제 값 대신 변조된 값을 반환함.
@Mixin(OptionInstance.class)
public abstract class SimpleOptionMixin<T> {

    @ModifyReturnValue(method = "get", at = @At("RETURN"))
    @SuppressWarnings("unchecked")
    private T argusvision$fullbright(T original) {
        if (XrayState.isFullbright()) {
            Minecraft client = Minecraft.getInstance();
            // get() runs for every option instance, so only the gamma instance is matched by
            // identity. The null checks cover calls made before the client or its options exist.
            if (client != null && client.options != null && client.options.gamma() == (Object) this) {
                return (T) Double.valueOf(100.0);  // 감마 100.0
            }
        }
        return original;
    }
}
