// Stand-in for Minecraft 1.21.1's Item: only what the lifepath mod calls.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.core.BlockPos;

/** An item kind; its stacks start from its default components. */
public class Item implements ItemLike {
    public static final Map<Block, Item> BY_BLOCK = new IdentityHashMap<>();
    private final Map<DataComponentType<?>, Object> components;

    public Item(Properties properties) { this.components = Map.copyOf(properties.components); }

    public Map<DataComponentType<?>, Object> components() { return components; }

    @Override public Item asItem() { return this; }

    public Holder<Item> builtInRegistryHolder() { return BuiltInRegistries.ITEM.wrapAsHolder(this); }

    public ItemStack getDefaultInstance() { return new ItemStack(this); }

    /** A food starts being eaten. */
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Starts eating even at full hunger; Minecraft fails unless the player can eat or the food
        // is always edible.
        if (!stack.has(DataComponents.FOOD)) return InteractionResultHolder.pass(stack);
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(stack);
    }

    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }

    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    /** A damageable tool wears by one per block broken. */
    public boolean mineBlock(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miner) {
        // Any damageable item wears here, even on blocks that break instantly; Minecraft wears
        // only items with a tool component, by its per-block damage.
        if (stack.isDamageableItem()) stack.hurtAndBreak(1, miner, EquipmentSlot.MAINHAND);
        return true;
    }

    /**
     * Always false here; Minecraft asks the item's tool component.
     */
    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) { return false; }

    @Override public String toString() { return String.valueOf(BuiltInRegistries.ITEM.getKey(this)); }

    public static class Properties {
        final Map<DataComponentType<?>, Object> components = new HashMap<>(Map.of(DataComponents.MAX_STACK_SIZE, 64));

        public <T> Properties component(DataComponentType<T> type, T value) {
            components.put(type, value);
            return this;
        }

        public Properties food(FoodProperties food) { return component(DataComponents.FOOD, food); }

        public Properties stacksTo(int max) { return component(DataComponents.MAX_STACK_SIZE, max); }

        public Properties durability(int max) {
            return component(DataComponents.MAX_DAMAGE, max).component(DataComponents.DAMAGE, 0).stacksTo(1);
        }
    }
}
