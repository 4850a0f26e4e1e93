// Stand-in for Butchery's CowcutupProcedure (the plain execute shape of its cut-up procedures):
// only what the lifepath mod's mixins call.
package net.mcreator.butchery.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

public class CowcutupProcedure {

    /** Cuts up the carcass block at x, y, z with the knife in the cutter's main hand. */
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (!(entity instanceof LivingEntity cutter)) return;
        ItemStack knife = cutter.getMainHandItem();
        if (knife.isEmpty()) return; // nothing to cut with
        if (world instanceof ServerLevel level) {
            knife.hurtAndBreak(1, level, cutter instanceof ServerPlayer sp ? sp : null, item -> {});
        }
        world.removeBlock(BlockPos.containing(x, y, z), false);
    }
}
