package com.zalbelix.argusvision.mixin.client;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.zalbelix.argusvision.client.xray.XrayState;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

// Mob ESP: while it is active, entities of the selected types are drawn with the glowing outline.
@Mixin(Minecraft.class)
public abstract class MinecraftClientMixin {

    /**
     * Applied at RETURN, so an entity that already glows keeps glowing; ESP only ever adds
     * outlines.
     */
    @ModifyReturnValue(method = "shouldEntityAppearGlowing", at = @At("RETURN"))
    private boolean argusvision$mobEsp(boolean original, Entity entity) {
        return original || (XrayState.isMobEspActive() && XrayState.isMobSelected(entity.getType()));
    }
}
