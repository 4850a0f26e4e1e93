// Stand-in for Animal Husbandry's AnimalMixin, as a plain animal class at that name: only what the
// lifepath mod's mixins call. The real one is merged into Animal; here the animal calls its handlers.
package org.athisworkshop.animalhusbandry.mixin;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Livestock that starts out hungry, eats from the hand, and carries its young before giving birth. */
public class AnimalMixin extends Animal {
    public static final EntityType<AnimalMixin> TYPE = Registry.register(BuiltInRegistries.ENTITY_TYPE,
            ResourceLocation.fromNamespaceAndPath("animalhusbandry", "livestock"), new EntityType<>(AnimalMixin::new, 1.4f));
    static final int GESTATION_TICKS = 1200;
    private boolean hungry = true;
    private int gestation;

    public AnimalMixin(EntityType<? extends AnimalMixin> type, Level level) { super(type, level); }

    @Override public boolean isFood(ItemStack stack) { return stack.is(Items.WHEAT); }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        CallbackInfoReturnable<InteractionResult> cir = new CallbackInfoReturnable<>("mobInteract", true);
        animalhusbandry$handleInteractions(player, hand, cir);
        return cir.isCancelled() ? cir.getReturnValue() : super.mobInteract(player, hand);
    }

    @Override
    public void spawnChildFromBreeding(ServerLevel level, Animal partner) {
        CallbackInfo ci = new CallbackInfo("spawnChildFromBreeding", true);
        animalhusbandry$startPregnancy(level, partner, ci);
        if (!ci.isCancelled()) super.spawnChildFromBreeding(level, partner);
    }

    public void aiStep() { onAiStep(new CallbackInfo("aiStep", false)); }

    /** A hungry animal eats its food from the hand (one item used up in survival). */
    public void animalhusbandry$handleInteractions(Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
        ItemStack held = player.getItemInHand(hand);
        if (!hungry || !isFood(held)) return;
        hungry = false;
        if (!player.isCreative()) held.shrink(1);
        cir.setReturnValue(InteractionResult.sidedSuccess(level().isClientSide()));
    }

    /** Conception: the young are carried for a gestation instead of the instant vanilla birth. */
    public void animalhusbandry$startPregnancy(ServerLevel level, Animal partner, CallbackInfo ci) {
        gestation = GESTATION_TICKS;
        setAge(6000);
        partner.setAge(6000);
        resetLove();
        partner.resetLove();
        ci.cancel();
    }

    /** Counts down the gestation and gives birth at its end. */
    public void onAiStep(CallbackInfo ci) {
        if (gestation <= 0 || --gestation > 0 || !(level() instanceof ServerLevel level)) return;
        AgeableMob child = getBreedOffspring(level, this);
        if (child == null) return;
        child.setBaby(true);
        child.setPos(getX(), getY(), getZ());
        level.addFreshEntityWithPassengers(child);
    }
}
