// Stand-in for Minecraft 1.21.1's LeadItem: only what the lifepath mod calls.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.decoration.LeashFenceKnotEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class LeadItem extends Item {
    public LeadItem(Properties properties) { super(properties); }

    /** Ties every mob the player leads within 7 blocks to a knot at the position. */
    public static InteractionResult bindPlayerMobs(Player player, Level level, BlockPos pos) {
        List<Mob> led = level.getEntitiesOfClass(Mob.class, new AABB(pos.getX() - 7, pos.getY() - 7, pos.getZ() - 7,
                pos.getX() + 7, pos.getY() + 7, pos.getZ() + 7), mob -> mob.getLeashHolder() == player);
        if (led.isEmpty()) return InteractionResult.PASS;
        LeashFenceKnotEntity knot = LeashFenceKnotEntity.getOrCreateKnot(level, pos);
        for (Mob mob : led) mob.setLeashedTo(knot, true);
        return InteractionResult.SUCCESS;
    }
}
