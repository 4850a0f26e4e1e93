// Stand-in for Butchery's HangingcowcutupProcedure (the event-taking execute shape of its cut-up
// procedures): only what the lifepath mod's mixins call.
package net.mcreator.butchery.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.bus.api.Event;

public class HangingcowcutupProcedure {

    /** Cuts up the hanging carcass at x, y, z with the knife in the cutter's main hand. */
    public static void execute(Event event, LevelAccessor world, double x, double y, double z, Entity entity) {
        if (!(entity instanceof LivingEntity cutter)) return;
        ItemStack knife = cutter.getMainHandItem();
        if (knife.isEmpty()) return; // nothing to cut with
        if (world instanceof ServerLevel level) {
            knife.hurtAndBreak(1, level, cutter instanceof ServerPlayer sp ? sp : null, item -> {});
        }
        world.removeBlock(BlockPos.containing(x, y, z), false);
    }
}
