// Stand-in for Trotting Wagons' AbstractWagon: only what the lifepath mod's mixins call.
package net.favouriteless.trotting_wagons.common.entities.base;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** A wagon: mobs the player leads are hitched to its sides or seated in it. */
public class AbstractWagon extends Entity {
    public static final EntityType<AbstractWagon> TYPE = Registry.register(BuiltInRegistries.ENTITY_TYPE,
            ResourceLocation.fromNamespaceAndPath("trotting_wagons", "wagon"), new EntityType<>(AbstractWagon::new, 1.5f));
    private final Map<Side, Mob> hitched = new EnumMap<>(Side.class);

    public enum Side { LEFT, RIGHT }

    public AbstractWagon(EntityType<? extends AbstractWagon> type, Level level) { super(type, level); }

    /** A mob on the player's lead is hitched to the first free side. */
    public boolean tryHitchHorse(Player player, Mob mob) {
        if (mob.getLeashHolder() != player) return false;
        for (Side side : Side.values()) {
            if (!hitched.containsKey(side)) {
                this.hitchHorse(mob, side);
                return true;
            }
        }
        return false;
    }

    public void hitchHorse(Mob mob, Side side) {
        mob.dropLeash();
        hitched.put(side, mob);
    }

    /** A mob on the player's lead takes a seat in the wagon and comes off the lead. */
    public boolean tryMountMob(Player player, Mob mob) {
        if (mob.getLeashHolder() != player || !mob.startRiding(this)) return false;
        mob.dropLeash();
        return true;
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {}

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {}
}
