package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.LifepathMod;
import com.evmevex.lifepath.compat.kaleidoscope.KaleidoscopeTakeSupport;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;

/**
 * Fires on the keg recipe-book quick-place extract: {@code KegPlaceRecipe.handleRecipeClicked}
 * pulls filled containers out of the keg via {@code keg.extractInGui(stack, count)}.
 *
 * <p>The receiving player is read from the recipe placer's {@code inventory} field via
 * reflection. Same tolerant {@link Pseudo} + {@code require = 0} posture as the other keg sites.
 */
@Pseudo
@Mixin(targets = "umpaz.brewinandchewin.common.block.entity.container.KegPlaceRecipe", remap = false)
public abstract class BrewinChewinKegPlaceRecipeMixin {

    @WrapOperation(
            method = "handleRecipeClicked",
            at = @At(value = "INVOKE",
                    target = "Lumpaz/brewinandchewin/common/block/entity/KegBlockEntity;extractInGui(Lnet/minecraft/world/item/ItemStack;I)Ljava/util/List;"),
            remap = false,
            require = 0
    )
    private List<ItemStack> lifepath$emitOnExtract(@Coerce Object keg, ItemStack container, int count,
                                                   Operation<List<ItemStack>> original) {
        // Extraction happens even when no player can be resolved. In that case nothing is emitted,
        // but the keg still hands out its containers.
        List<ItemStack> produced = original.call(keg, container, count);
        Player player = lifepath$resolvePlayer();
        if (produced != null && player != null) {
            for (ItemStack s : produced) {
                KaleidoscopeTakeSupport.emitTake(player, s);
            }
        }
        return produced;
    }

    /**
     * The receiving player is taken from the {@code inventory} field on this instance,
     * walked up the superclass chain. {@code null} if the field isn't an {@code Inventory},
     * is missing, or can't be read.
     */
    @Unique
    private Player lifepath$resolvePlayer() {
        // The walk starts from the runtime class so that subclasses of the placer are covered. The
        // first class declaring "inventory" decides the result.
        Class<?> type = this.getClass();
        while (type != null) {
            try {
                Field inventory = type.getDeclaredField("inventory");
                inventory.setAccessible(true);
                Object value = inventory.get(this);
                // The first field found ends the search. If it holds something other than an
                // Inventory, the result is null and superclasses are not checked.
                return value instanceof Inventory inv ? inv.player : null;
            } catch (NoSuchFieldException ignored) {
                // Only a missing field moves up the chain. Passing Object yields null and ends the
                // loop.
                type = type.getSuperclass();
            } catch (ReflectiveOperationException | ClassCastException e) {
                // Access failures are logged at debug only. Returning null means the take goes
                // unreported rather than breaking recipe placement.
                LifepathMod.LOGGER.debug("BnC keg recipe-place player lookup failed: {}", e.toString());
                return null;
            }
        }
        return null;
    }
}
