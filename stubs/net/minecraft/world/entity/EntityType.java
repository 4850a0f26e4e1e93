// Stand-in for Minecraft 1.21.1's EntityType: only what the lifepath mod calls.
package net.minecraft.world.entity;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.decoration.LeashFenceKnotEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

/** An entity kind; {@link #create} makes a new one (not yet added to the level). */
public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = register("player", null, 1.8f);
    public static final EntityType<ItemEntity> ITEM = register("item", ItemEntity::new, 0.25f);
    public static final EntityType<Cow> COW = register("cow", Cow::new, 1.4f);
    public static final EntityType<Sheep> SHEEP = register("sheep", Sheep::new, 1.3f);
    public static final EntityType<Pig> PIG = register("pig", Pig::new, 0.9f);
    public static final EntityType<Chicken> CHICKEN = register("chicken", Chicken::new, 0.7f);
    public static final EntityType<Horse> HORSE = register("horse", Horse::new, 1.6f);
    public static final EntityType<Wolf> WOLF = register("wolf", Wolf::new, 0.85f);
    public static final EntityType<LeashFenceKnotEntity> LEASH_KNOT = register("leash_knot", LeashFenceKnotEntity::new, 0.5f);

    private final @Nullable EntityFactory<T> factory;
    /**
     * Only the height is kept; the game's EntityType holds full dimensions (width and height) and
     * much more.
     */
    private final float height;

    public EntityType(@Nullable EntityFactory<T> factory, float height) {
        this.factory = factory;
        this.height = height;
    }

    private static <T extends Entity> EntityType<T> register(String name, @Nullable EntityFactory<T> factory, float height) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace(name),
                new EntityType<>(factory, height));
    }

    public @Nullable T create(Level level) { return factory == null ? null : factory.create(this, level); }

    @SuppressWarnings("unchecked")
    public Holder.Reference<EntityType<?>> builtInRegistryHolder() {
        return (Holder.Reference<EntityType<?>>) BuiltInRegistries.ENTITY_TYPE.wrapAsHolder(this);
    }

    public float getHeight() { return height; }

    @Override public String toString() { return String.valueOf(BuiltInRegistries.ENTITY_TYPE.getKey(this)); }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
