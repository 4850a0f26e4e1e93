// Stand-in for Minecraft 1.21.1's Animal: only what the lifepath mod calls.
package net.minecraft.world.entity.animal;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

/** An ageable mob that a player feeds into love mode and that breeds with a partner in love. */
public abstract class Animal extends AgeableMob {
    private int inLove;
    private @Nullable UUID loveCause;

    protected Animal(EntityType<? extends Animal> type, Level level) { super(type, level); }

    public abstract boolean isFood(ItemStack stack);

    /** An adult fed its food while not in love falls in love; otherwise the plain mob interaction. */
    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Food given to a baby does nothing here; the game uses it up and makes the baby grow
        // older.
        if (this.isFood(stack)) {
            if (!this.level().isClientSide() && this.getAge() == 0 && this.canFallInLove()) {
                this.usePlayerItem(player, hand, stack);
                this.setInLove(player);
                return InteractionResult.SUCCESS;
            }
        }
        return super.mobInteract(player, hand);
    }

    protected void usePlayerItem(Player player, InteractionHand hand, ItemStack stack) {
        if (!player.isCreative()) stack.shrink(1);
    }

    public boolean canFallInLove() { return inLove <= 0; }

    public void setInLove(@Nullable Player player) {
        this.inLove = 600;
        if (player != null) this.loveCause = player.getUUID();
    }

    public boolean isInLove() { return inLove > 0; }

    public void resetLove() { this.inLove = 0; }

    public @Nullable ServerPlayer getLoveCause() {
        if (loveCause == null || level().getServer() == null) return null;
        return level().getServer().getPlayerList().getPlayer(loveCause);
    }

    public boolean canMate(Animal other) {
        return other != this && other.getClass() == this.getClass() && this.isInLove() && other.isInLove();
    }

    /** A child of the same type through {@link EntityType#create}. */
    @Override
    public @Nullable AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) {
        // The game leaves this to each species; here every animal gets a child of its own type.
        return getType().create(level) instanceof AgeableMob child ? child : null;
    }

    /** Makes the child, starts both parents' cooldown and adds the child to the level. */
    public void spawnChildFromBreeding(ServerLevel level, Animal partner) {
        // Unlike the game, no experience orbs drop and no breeding statistic or advancement is
        // awarded.
        AgeableMob child = this.getBreedOffspring(level, partner);
        if (child != null) {
            child.setBaby(true);
            child.setPos(this.getX(), this.getY(), this.getZ());
            this.setAge(6000);
            partner.setAge(6000);
            this.resetLove();
            partner.resetLove();
            level.addFreshEntityWithPassengers(child);
        }
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("InLove", inLove);
        if (loveCause != null) tag.putUUID("LoveCause", loveCause);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        inLove = tag.getInt("InLove");
        loveCause = tag.hasUUID("LoveCause") ? tag.getUUID("LoveCause") : null;
    }
}
