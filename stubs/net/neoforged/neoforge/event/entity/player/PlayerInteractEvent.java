// Stand-in for NeoForge's PlayerInteractEvent: only what the lifepath mod's husbandry mixins read.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;

/** A player interacting with something with one hand. */
public abstract class PlayerInteractEvent extends Event {
    private final Player player;
    private final InteractionHand hand;

    protected PlayerInteractEvent(Player player, InteractionHand hand) {
        this.player = player;
        this.hand = hand;
    }

    public Player getEntity() { return player; }

    public InteractionHand getHand() { return hand; }

    /** A right click on an entity; a handler that acts cancels it with the result to return. */
    public static class EntityInteract extends PlayerInteractEvent {
        private final Entity target;
        private boolean canceled;
        private InteractionResult cancellationResult = InteractionResult.PASS;

        public EntityInteract(Player player, InteractionHand hand, Entity target) {
            super(player, hand);
            this.target = target;
        }

        public Entity getTarget() { return target; }

        public boolean isCanceled() { return canceled; }

        public void setCanceled(boolean canceled) { this.canceled = canceled; }

        public InteractionResult getCancellationResult() { return cancellationResult; }

        public void setCancellationResult(InteractionResult result) { this.cancellationResult = result; }
    }
}
