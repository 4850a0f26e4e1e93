package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.LifepathMod;
import com.evmevex.lifepath.compat.immersivemelodies.ImmersiveMelodiesMusic;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * A melody starting to play through {@code InstrumentItem.play}; the entity,
 * instrument stack and melody are handed to {@link
 * com.evmevex.lifepath.compat.immersivemelodies.ImmersiveMelodiesMusic}.
 *
 * <p>Injects at the return. The mixin is {@code @Pseudo} with {@code require = 0},
 * so it is skipped when Immersive Melodies is absent, and any failure in the
 * handler only logs.</p>
 */
@Pseudo
@Mixin(targets = "immersive_melodies.item.InstrumentItem", remap = false)
public abstract class ImmersiveMelodiesInstrumentMixin {

    /**
     * This is an instance injector matching play's full descriptor. startTime is received but not
     * passed on.
     */
    @SuppressWarnings("unused")
    @Inject(method = "play(Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/resources/ResourceLocation;JLnet/minecraft/world/entity/Entity;)V",
            at = @At("RETURN"), remap = false, require = 0)
    private void lifepath$onPlay(ItemStack stack,
                                 ResourceLocation melody,
                                 long startTime,
                                 Entity entity,
                                 CallbackInfo ci) {
        try {
            // Arguments go out in a different order from play: entity first, then stack, then
            // melody. There is no side check, and a throw is only logged at debug.
            ImmersiveMelodiesMusic.emitPlay(entity, stack, melody);
        } catch (Throwable t) {
            LifepathMod.LOGGER.debug("immersive_melodies instrument seam failed", t);
        }
    }
}
