// Stand-in for Icy's Better Horses' HorseCartEntity: only what the lifepath mod's mixins call and read.
package icy.betterhorses.net.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

/** A cart a horse pulls; a player climbs aboard only while a live horse is bound to it. */
public class HorseCartEntity extends Entity {
    public static final EntityType<HorseCartEntity> TYPE = Registry.register(BuiltInRegistries.ENTITY_TYPE,
            ResourceLocation.fromNamespaceAndPath("betterhorses", "horse_cart"), new EntityType<>(HorseCartEntity::new, 1.4f));
    private @Nullable AbstractHorse horse;

    public HorseCartEntity(EntityType<? extends HorseCartEntity> type, Level level) { super(type, level); }

    public void bind(@Nullable AbstractHorse horse) { this.horse = horse; }

    public @Nullable LivingEntity boundHorse() { return horse; }

    @Override
    public InteractionResult interactAt(Player player, Vec3 hit, InteractionHand hand) {
        InteractionResult result = InteractionResult.PASS;
        if (horse != null && horse.isAlive() && player.startRiding(this)) {
            result = InteractionResult.sidedSuccess(level().isClientSide());
        }
        return result;
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {}

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {}
}
