// Stand-in for Minecraft 1.21.1's Mob: only what the lifepath mod calls.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

/** A living entity a player can leash and interact with. */
public abstract class Mob extends LivingEntity implements Leashable {
    private @Nullable Entity leashHolder;

    protected Mob(EntityType<? extends Mob> type, Level level) { super(type, level); }

    @Override public @Nullable Entity getLeashHolder() { return leashHolder; }

    /**
     * The broadcast flag is ignored; the game sends a link packet to clients when it is set.
     */
    @Override public void setLeashedTo(Entity holder, boolean broadcast) { this.leashHolder = holder; }

    public void dropLeash() { this.leashHolder = null; }

    /** A held lead leashes the mob; anything else goes to {@link #mobInteract}. */
    @Override
    public final InteractionResult interact(Player player, InteractionHand hand) {
        ItemStack held = player.getItemInHand(hand);
        if (held.is(Items.LEAD) && leashHolder == null) {
            setLeashedTo(player, true);
            if (!player.isCreative()) held.shrink(1);
            return InteractionResult.SUCCESS;
        }
        return mobInteract(player, hand);
    }

    protected InteractionResult mobInteract(Player player, InteractionHand hand) { return InteractionResult.PASS; }
}
