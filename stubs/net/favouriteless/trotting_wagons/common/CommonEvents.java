// Stand-in for Trotting Wagons' CommonEvents: only what the lifepath mod's mixins call.
package net.favouriteless.trotting_wagons.common;

import java.util.List;

import net.favouriteless.trotting_wagons.common.entities.base.AbstractWagon;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public class CommonEvents {
    /**
     * A right click on a wagon loads the mobs the player leads within 10 blocks into it; with none
     * led, it unloads the wagon's riders. The server does the moving.
     */
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        Player player = event.getEntity();
        Entity entityHit = event.getTarget();
        Level level = player.level();
        if (!(entityHit instanceof AbstractWagon)) return;
        List<Entity> led = level.getEntitiesOfClass(Entity.class, new AABB(player.getX() - 10, player.getY() - 10,
                player.getZ() - 10, player.getX() + 10, player.getY() + 10, player.getZ() + 10),
                e -> e instanceof Mob mob && mob.getLeashHolder() == player);
        led.forEach(rider -> {
            if (!level.isClientSide() && rider.startRiding(entityHit)) {
                ((Mob) rider).dropLeash();
                event.setCanceled(true);
                event.setCancellationResult(InteractionResult.SUCCESS);
            }
        });
        if (led.isEmpty() && !level.isClientSide()) {
            for (Entity rider : entityHit.getPassengers()) {
                rider.stopRiding();
                event.setCanceled(true);
                event.setCancellationResult(InteractionResult.SUCCESS);
            }
        }
    }
}
