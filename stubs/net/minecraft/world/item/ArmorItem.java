// Stand-in for Minecraft 1.21.1's ArmorItem: only what the lifepath mod calls.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.dispenser.BlockSource;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.phys.AABB;

public class ArmorItem extends Item {
    private final Type type;

    public ArmorItem(Type type, Properties properties) {
        // Durability is fixed per type here, not scaled by an armor material as in Minecraft.
        super(properties.durability(type.durability));
        this.type = type;
    }

    public EquipmentSlot getEquipmentSlot() { return type.slot; }

    /** A dispenser puts the armor on the first living entity in front of it that can wear it. */
    public static boolean dispenseArmor(BlockSource source, ItemStack stack) {
        BlockPos pos = source.pos().relative(source.state().getValue(DispenserBlock.FACING));
        List<LivingEntity> list = source.level().getEntitiesOfClass(LivingEntity.class, new AABB(pos),
                EntitySelector.NO_SPECTATORS.and(new EntitySelector.MobCanWearArmorEntitySelector(stack)));
        if (list.isEmpty()) return false;
        LivingEntity target = list.get(0);
        // Minecraft also makes a receiving mob persistent and sure to drop the armor.
        target.setItemSlot(target.getEquipmentSlotForItem(stack), stack.split(1));
        return true;
    }

    public enum Type {
        HELMET(EquipmentSlot.HEAD, 165), CHESTPLATE(EquipmentSlot.CHEST, 240),
        LEGGINGS(EquipmentSlot.LEGS, 225), BOOTS(EquipmentSlot.FEET, 195);

        private final EquipmentSlot slot;
        private final int durability;

        Type(EquipmentSlot slot, int durability) { this.slot = slot; this.durability = durability; }

        public EquipmentSlot getSlot() { return slot; }
    }
}
