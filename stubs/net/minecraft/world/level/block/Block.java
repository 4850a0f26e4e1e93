// Stand-in for Minecraft 1.21.1's Block: only what the lifepath mod calls.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import org.jetbrains.annotations.Nullable;

/**
 * A block kind. Its states are made from the properties given to the constructor, each starting
 * at its first value. A block that asks for a pickaxe drops nothing without one of that tier.
 */
public class Block extends BlockBehaviour implements ItemLike {
    public static final int UPDATE_ALL = 3;
    private final List<Property<?>> properties;
    private BlockState defaultState;
    private int requiredPickaxeLevel = -1;

    public Block(Property<?>... properties) {
        this.properties = List.of(properties);
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> p : properties) values.put(p, p.getPossibleValues().iterator().next());
        this.defaultState = new BlockState(this, values);
    }

    public Block(BlockBehaviour.Properties properties) {
        this();
        if (properties.requiresCorrectTool()) requiredPickaxeLevel = 0;
    }

    protected final void registerDefaultState(BlockState state) { this.defaultState = state; }

    public final BlockState defaultBlockState() { return defaultState; }

    public List<Property<?>> getProperties() { return properties; }

    /** The stand-in's harvest rule: drops need a pickaxe of at least this tier level (0 wood .. 3 diamond). */
    public Block requiresPickaxe(int tierLevel) {
        this.requiredPickaxeLevel = tierLevel;
        return this;
    }

    /** -1 when any tool (or none) harvests the block. */
    public int requiredPickaxeLevel() { return requiredPickaxeLevel; }

    @Override
    public Item asItem() {
        Items.AIR.hashCode(); // the block items register when Items loads
        return Item.BY_BLOCK.getOrDefault(this, Items.AIR);
    }

    public Holder<Block> builtInRegistryHolder() { return BuiltInRegistries.BLOCK.wrapAsHolder(this); }

    /** The block's own item, when it has one. */
    public static List<ItemStack> getDrops(BlockState state, ServerLevel level, BlockPos pos, @Nullable BlockEntity blockEntity,
                                           @Nullable Entity entity, ItemStack tool) {
        // The game rolls the block's loot table, so ores give raw items and enchantments on the
        // tool count; this stub ignores the tool and gives the block's own item.
        Item item = state.getBlock().asItem();
        return item == Items.AIR ? List.of() : List.of(new ItemStack(item));
    }

    public static void dropResources(BlockState state, Level level, BlockPos pos, @Nullable BlockEntity blockEntity,
                                     @Nullable Entity entity, ItemStack tool) {
        if (level instanceof ServerLevel serverLevel) {
            getDrops(state, serverLevel, pos, blockEntity, entity, tool).forEach(drop -> popResource(level, pos, drop));
            state.spawnAfterBreak(serverLevel, pos, tool, true);
        }
    }

    /** Drops the stack as an item entity at the block's centre. */
    public static void popResource(Level level, BlockPos pos, ItemStack stack) {
        if (level.isClientSide() || stack.isEmpty()) return;
        // The game offsets the item randomly around the centre, gives it a pickup delay and drops
        // nothing when the doTileDrops rule is off; this stub does none of these.
        level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack));
    }

    /**
     * The game spawns break particles and a block-destroy game event here; this stub does nothing.
     */
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) { return state; }

    public void playerDestroy(Level level, Player player, BlockPos pos, BlockState state, @Nullable BlockEntity blockEntity,
                              ItemStack tool) {
        // The game also counts the mined stat and adds 0.005 food exhaustion before dropping.
        dropResources(state, level, pos, blockEntity, player, tool);
    }

    @Override public String toString() { return String.valueOf(BuiltInRegistries.BLOCK.getKey(this)); }
}
