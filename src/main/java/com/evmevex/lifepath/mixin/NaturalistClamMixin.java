package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.producer.HusbandryProducers;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Treats a successful interaction with a Naturalist clam as taking a product
 * from the mob; hooked at the end of {@code mobInteract}.
 *
 * <p>Tolerant: {@link Pseudo} + {@code require = 0} — if the class or the
 * {@code mobInteract} signature is absent, the mixin silently no-ops.
 */
@Pseudo
@Mixin(targets = "com.crispytwig.naturalist.server.entity.mob.Clam", remap = false)
public abstract class NaturalistClamMixin {

    /**
     * TAIL injects before the final return only, so results returned early from mobInteract are
     * never observed here.
     */
    @Inject(method = "mobInteract", at = @At("TAIL"), require = 0)
    private void lifepath$natClamTaken(Player player, InteractionHand hand,
                                       CallbackInfoReturnable<InteractionResult> cir) {
        // A result that does not consume the action means nothing happened to the clam.
        if (!cir.getReturnValue().consumesAction()) {
            return;
        }
        // A Debug Stick interaction is not husbandry.
        if (player.getItemInHand(hand).is(Items.DEBUG_STICK)) {
            return;
        }
        // The cast goes through Object because this class does not extend the target at compile
        // time; at runtime this is the clam.
        HusbandryProducers.onMobProductTaken(player, (LivingEntity) (Object) this);
    }
}
