// Stand-in for Icy's Better Horses' HorseManagement: only what the lifepath mod's mixins call and read.
package icy.betterhorses.net;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.animal.horse.AbstractHorse;

public class HorseManagement {
    /** What a command did; {@code ok} is false when it could not act. */
    public record Outcome(boolean ok, String message) {}

    /** Whistling brings the horse with that id, in the player's level, to the player. */
    public static Outcome whistle(ServerPlayer player, UUID horseId) {
        if (!(player.serverLevel().getEntity(horseId) instanceof AbstractHorse horse) || !horse.isAlive()) {
            return new Outcome(false, "no such horse here");
        }
        horse.setPos(player.getX(), player.getY(), player.getZ());
        return new Outcome(true, "whistled");
    }
}
