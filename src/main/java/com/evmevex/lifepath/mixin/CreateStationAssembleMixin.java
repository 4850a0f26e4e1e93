/*
 * Credits the player who assembles a train at a Create track station. The handler runs just before
 * `assemble(UUID)` calls `GlobalRailwayManager.addTrain`. It resolves the UUID argument to a
 * player in the station's level and forwards that server player, the station position and a fixed
 * create:track_station id to `CreateAssemblySupport`. Missing targets are tolerated through
 * `@Pseudo` and `require = 0`, and failures are logged and swallowed so assembly continues.
 */
package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.LifepathMod;
import com.evmevex.lifepath.compat.create.CreateAssemblySupport;

import java.util.UUID;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Create track-station assembly: right before {@code StationBlockEntity.assemble} hands the train
 * to {@code GlobalRailwayManager.addTrain}, the assembling player (if online on this server) is
 * passed to {@link CreateAssemblySupport#onAssembleRequest} with the station's position.
 */
@Pseudo
@Mixin(targets = "com.simibubi.create.content.trains.station.StationBlockEntity",
        remap = false)
public abstract class CreateStationAssembleMixin {

    @Inject(
            method = "assemble(Ljava/util/UUID;)V",
            at = @At(value = "INVOKE",
                    target = "Lcom/simibubi/create/content/trains/GlobalRailwayManager;addTrain(Lcom/simibubi/create/content/trains/entity/Train;)V",
                    remap = false),
            remap = false, require = 0)
    private void lifepath$onTrainAssembled(UUID ownerUuid, CallbackInfo ci) {
        // With no UUID there is no player to credit.
        if (ownerUuid == null) return;
        try {
            // The cast goes through `Object` because the mixin class is not a `BlockEntity` at
            // compile time; at runtime `this` is the station.
            BlockEntity station = (BlockEntity) (Object) this;
            Level level = station.getLevel();
            if (level == null || level.isClientSide()) return;
            // The lookup searches only this level's players, so an owner in another dimension is
            // not found either.
            Player owner = level.getPlayerByUUID(ownerUuid);
            // Only an online server player is credited.
            if (!(owner instanceof ServerPlayer serverOwner)) return;
            CreateAssemblySupport.onAssembleRequest(serverOwner, station.getBlockPos(),
                    ResourceLocation.fromNamespaceAndPath("create", "track_station"), "station");
        } catch (Throwable t) {
            LifepathMod.LOGGER.debug("create station assemble seam failed", t);
        }
    }
}
