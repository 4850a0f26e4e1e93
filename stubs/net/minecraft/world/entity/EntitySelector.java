// Stand-in for Minecraft 1.21.1's EntitySelector: only what the lifepath mod calls.
package net.minecraft.world.entity;

import java.util.function.Predicate;

import net.minecraft.world.item.ItemStack;

public final class EntitySelector {
    private EntitySelector() {}

    public static final Predicate<Entity> NO_SPECTATORS = entity -> !entity.isSpectator();

    /** A living entity whose slot for the stack is free. */
    public static class MobCanWearArmorEntitySelector implements Predicate<Entity> {
        private final ItemStack stack;

        public MobCanWearArmorEntitySelector(ItemStack stack) { this.stack = stack; }

        @Override
        public boolean test(Entity entity) {
            return entity.isAlive() && entity instanceof LivingEntity living && living.canTakeItem(stack);
        }
    }
}
