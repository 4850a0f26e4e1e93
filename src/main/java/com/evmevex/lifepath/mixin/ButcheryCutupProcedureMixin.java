/*
 * Captures, marks and clears per-call state in ButcheryProcessing around the static execute method
 * of each listed Butchery cutup procedure, in both its plain form and the form that takes an event
 * first. Within one call the order is fixed. At the head, the carcass is captured from the world
 * and the x, y, z position. Just before each hurtAndBreak damage call on an item stack, the knife
 * commit is reported with the entity. At each return, the cut is cleared. The mixin is pseudo and
 * every injection has require = 0, so an absent target class or a method with a different
 * descriptor is skipped without failing the load.
 */
package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.LifepathMod;
import com.evmevex.lifepath.compat.butchery.ButcheryProcessing;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Seams the Butchery cutup procedures: the carcass is captured at the head of
 * {@code execute}, the knife commit is marked at the tool's
 * {@code hurtAndBreak} call, and the marker is cleared on return. Both the
 * plain and the event-taking {@code execute} overloads are covered.
 */
@Pseudo
@Mixin(targets = {
        "net.mcreator.butchery.procedures.AxolotlcutupProcedure",
        "net.mcreator.butchery.procedures.BatCutupProcedure",
        "net.mcreator.butchery.procedures.BeecutupProcedure",
        "net.mcreator.butchery.procedures.BrownmooshroomcarcasscutupProcedure",
        "net.mcreator.butchery.procedures.CamelcutupProcedure",
        "net.mcreator.butchery.procedures.CatcarcasscutupProcedure",
        "net.mcreator.butchery.procedures.CavespidercutupProcedure",
        "net.mcreator.butchery.procedures.ChickencutupProcedure",
        "net.mcreator.butchery.procedures.CodcutupProcedure",
        "net.mcreator.butchery.procedures.CowcutupProcedure",
        "net.mcreator.butchery.procedures.CreepercarcasscutupProcedure",
        "net.mcreator.butchery.procedures.DolphincutupProcedure",
        "net.mcreator.butchery.procedures.DonkeycarcasscutupProcedure",
        "net.mcreator.butchery.procedures.DrownedcarcasscutupProcedure",
        "net.mcreator.butchery.procedures.ElderguardiancutupProcedure",
        "net.mcreator.butchery.procedures.EnderdragoncutupProcedure",
        "net.mcreator.butchery.procedures.EndermancutupProcedure",
        "net.mcreator.butchery.procedures.EndermitecutupProcedure",
        "net.mcreator.butchery.procedures.EvokercutupProcedure",
        "net.mcreator.butchery.procedures.FoxcutupProcedure",
        "net.mcreator.butchery.procedures.FrogcarcasscutupProcedure",
        "net.mcreator.butchery.procedures.GlowsquidcutupProcedure",
        "net.mcreator.butchery.procedures.GoatCutupProcedure",
        "net.mcreator.butchery.procedures.GuardiancutupProcedure",
        "net.mcreator.butchery.procedures.HangingAxolotlcutupProcedure",
        "net.mcreator.butchery.procedures.HangingbatcutupProcedure",
        "net.mcreator.butchery.procedures.HangingBrownmooshroomcarcasscutupProcedure",
        "net.mcreator.butchery.procedures.HangingcamelcarcasscutupProcedure",
        "net.mcreator.butchery.procedures.HangingcatcarcasscutupProcedure",
        "net.mcreator.butchery.procedures.HangingcavespidercutupProcedure",
        "net.mcreator.butchery.procedures.HangingchickencutupProcedure",
        "net.mcreator.butchery.procedures.HangingcowcutupProcedure",
        "net.mcreator.butchery.procedures.HangingcreepercarcasscutupProcedure",
        "net.mcreator.butchery.procedures.HangingdolphincutupProcedure",
        "net.mcreator.butchery.procedures.HangingDonkeycarcasscutupProcedure",
        "net.mcreator.butchery.procedures.HangingdrownedcutupProcedure",
        "net.mcreator.butchery.procedures.HangingendermancutupProcedure",
        "net.mcreator.butchery.procedures.HangingevokercutupProcedure",
        "net.mcreator.butchery.procedures.HangingfoxcutupProcedure",
        "net.mcreator.butchery.procedures.HangingglowsquidcutupProcedure",
        "net.mcreator.butchery.procedures.HanginggoatcutupProcedure",
        "net.mcreator.butchery.procedures.HangingguardiancutupProcedure",
        "net.mcreator.butchery.procedures.HanginghoglincutupProcedure",
        "net.mcreator.butchery.procedures.HanginghuskcutupProcedure",
        "net.mcreator.butchery.procedures.HangingllamacutupProcedure",
        "net.mcreator.butchery.procedures.HangingMulecarcasscutupProcedure",
        "net.mcreator.butchery.procedures.HangingocelotcutupProcedure",
        "net.mcreator.butchery.procedures.HangingPandacarcasscutupProcedure",
        "net.mcreator.butchery.procedures.HangingphantomcutupProcedure",
        "net.mcreator.butchery.procedures.HangingpigcutupProcedure",
        "net.mcreator.butchery.procedures.HangingpiglinbrutecutupProcedure",
        "net.mcreator.butchery.procedures.HangingPiglincutupProcedure",
        "net.mcreator.butchery.procedures.HangingPillagercorpsecutupProcedure",
        "net.mcreator.butchery.procedures.HangingplayercutupProcedure",
        "net.mcreator.butchery.procedures.HangingPolarbearcutupProcedure",
        "net.mcreator.butchery.procedures.HangingrabbitcutupProcedure",
        "net.mcreator.butchery.procedures.HangingRedmooshroomcarcasscutupProcedure",
        "net.mcreator.butchery.procedures.HangingregularblackhorsecarcasscutupProcedure",
        "net.mcreator.butchery.procedures.HangingregularbrownhorsecarcasscutupProcedure",
        "net.mcreator.butchery.procedures.HangingregularchestnuthorsecarcasscutupProcedure",
        "net.mcreator.butchery.procedures.HangingregularcreamyhorsecarcasscutupProcedure",
        "net.mcreator.butchery.procedures.HangingregulardarkbrownhorsecarcasscutupProcedure",
        "net.mcreator.butchery.procedures.HangingregulargrayhorsecarcasscutupProcedure",
        "net.mcreator.butchery.procedures.HangingregularwhitehorsecarcasscutupProcedure",
        "net.mcreator.butchery.procedures.HangingsheepcutupProcedure",
        "net.mcreator.butchery.procedures.HangingskeletoncutupProcedure",
        "net.mcreator.butchery.procedures.HangingskeletonhorsecutupProcedure",
        "net.mcreator.butchery.procedures.HangingskincatcarcasscutupProcedure",
        "net.mcreator.butchery.procedures.HangingsniffercutupProcedure",
        "net.mcreator.butchery.procedures.HangingSnowfoxcutupProcedure",
        "net.mcreator.butchery.procedures.HangingspidercutupProcedure",
        "net.mcreator.butchery.procedures.HangingsquidcutupProcedure",
        "net.mcreator.butchery.procedures.HangingstraycorpsecutupProcedure",
        "net.mcreator.butchery.procedures.HangingstridercutupProcedure",
        "net.mcreator.butchery.procedures.HangingturtlecutupProcedure",
        "net.mcreator.butchery.procedures.HangingvindicatorcorpsecutupProcedure",
        "net.mcreator.butchery.procedures.HangingwitchcutupProcedure",
        "net.mcreator.butchery.procedures.HangingWitherskeletoncutupProcedure",
        "net.mcreator.butchery.procedures.HangingwolfcutupProcedure",
        "net.mcreator.butchery.procedures.HangingzoglincutupProcedure",
        "net.mcreator.butchery.procedures.HangingzombiecutupProcedure",
        "net.mcreator.butchery.procedures.HangingZombiehorsecarcasscutupProcedure",
        "net.mcreator.butchery.procedures.HangingZombiePiglincutupProcedure",
        "net.mcreator.butchery.procedures.HangingZombievillagercutupProcedure",
        "net.mcreator.butchery.procedures.HoglincutupProcedure",
        "net.mcreator.butchery.procedures.HuskcarcasscutupProcedure",
        "net.mcreator.butchery.procedures.LlamacutupProcedure",
        "net.mcreator.butchery.procedures.MagmacutupProcedure",
        "net.mcreator.butchery.procedures.MediummagmacutupProcedure",
        "net.mcreator.butchery.procedures.MediumslimecutupProcedure",
        "net.mcreator.butchery.procedures.MulecarcasscutupProcedure",
        "net.mcreator.butchery.procedures.OcelotcutupProcedure",
        "net.mcreator.butchery.procedures.PandacarcasscutupProcedure",
        "net.mcreator.butchery.procedures.PhantomcutupProcedure",
        "net.mcreator.butchery.procedures.PigcutupProcedure",
        "net.mcreator.butchery.procedures.PiglinbrutecutupProcedure",
        "net.mcreator.butchery.procedures.PiglincorpsecutupProcedure",
        "net.mcreator.butchery.procedures.PillagercorpsecutupProcedure",
        "net.mcreator.butchery.procedures.PlayercutupProcedure",
        "net.mcreator.butchery.procedures.PolarbearcutupProcedure",
        "net.mcreator.butchery.procedures.PufferfishcutupProcedure",
        "net.mcreator.butchery.procedures.RabbitcutupProcedure",
        "net.mcreator.butchery.procedures.RavagercutupProcedure",
        "net.mcreator.butchery.procedures.RedmooshroomcarcasscutupProcedure",
        "net.mcreator.butchery.procedures.RegularblackhorsecarcasscutupProcedure",
        "net.mcreator.butchery.procedures.RegularbrownhorsecarcasscutupProcedure",
        "net.mcreator.butchery.procedures.RegularchestnuthorsecarcasscutupProcedure",
        "net.mcreator.butchery.procedures.RegularcreamyhorsecarcasscutupProcedure",
        "net.mcreator.butchery.procedures.RegulardarkbrownhorsecarcasscutupProcedure",
        "net.mcreator.butchery.procedures.RegulargrayhorsecarcasscutupProcedure",
        "net.mcreator.butchery.procedures.RegularwhitehorsecarcasscutupProcedure",
        "net.mcreator.butchery.procedures.SalmoncutupProcedure",
        "net.mcreator.butchery.procedures.SheepcutupProcedure",
        "net.mcreator.butchery.procedures.ShulkercutupProcedure",
        "net.mcreator.butchery.procedures.SilverfishcutupProcedure",
        "net.mcreator.butchery.procedures.SkeletoncutupProcedure",
        "net.mcreator.butchery.procedures.SkeletonhorsecarcasscutupProcedure",
        "net.mcreator.butchery.procedures.SkincatcarcasscutupProcedure",
        "net.mcreator.butchery.procedures.SlimecutupProcedure",
        "net.mcreator.butchery.procedures.SniffercutupProcedure",
        "net.mcreator.butchery.procedures.SnowfoxcutupProcedure",
        "net.mcreator.butchery.procedures.SpidercutupProcedure",
        "net.mcreator.butchery.procedures.SquidcutupProcedure",
        "net.mcreator.butchery.procedures.StraycorpsecutupProcedure",
        "net.mcreator.butchery.procedures.StridercutupProcedure",
        "net.mcreator.butchery.procedures.TurtlecutupProcedure",
        "net.mcreator.butchery.procedures.VillagercutupProcedure",
        "net.mcreator.butchery.procedures.VindicatorcorpsecutupProcedure",
        "net.mcreator.butchery.procedures.WardencutupProcedure",
        "net.mcreator.butchery.procedures.WithercutupProcedure",
        "net.mcreator.butchery.procedures.WitherSkeletoncutupProcedure",
        "net.mcreator.butchery.procedures.WolfcutupProcedure",
        "net.mcreator.butchery.procedures.ZoglincutupProcedure",
        "net.mcreator.butchery.procedures.ZombiecarcasscutupProcedure",
        "net.mcreator.butchery.procedures.ZombiehorsecarcasscutupProcedure",
        "net.mcreator.butchery.procedures.ZombiePiglincorpsecutupProcedure",
        "net.mcreator.butchery.procedures.ZombieVillagercutupProcedure"
}, remap = false)
public abstract class ButcheryCutupProcedureMixin {

    // Matches only the five-argument execute(LevelAccessor, double, double, double, Entity). The
    // handler is static because the targeted execute is static. Its parameters mirror the
    // target's, followed by the CallbackInfo, so Mixin can hand over the call's arguments. remap =
    // false keeps the method and descriptor names exactly as written.
    @Inject(method = "execute(Lnet/minecraft/world/level/LevelAccessor;DDDLnet/minecraft/world/entity/Entity;)V",
            at = @At("HEAD"), remap = false, require = 0)
    private static void lifepath$captureCarcass(LevelAccessor world, double x, double y, double z, Entity entity,
            CallbackInfo ci) {
        // Catching Throwable rather than Exception also covers errors such as linkage failures, so
        // nothing thrown from the capture can escape into the Butchery procedure and stop the
        // cutup.
        try {
            // Only the level and the coordinates are passed; the entity argument plays no part in
            // the capture. Running at HEAD means the capture sees the world before any of the
            // procedure's own changes are made.
            ButcheryProcessing.captureCarcass(world, x, y, z);
        } catch (Throwable t) {
            // Debug level keeps a failure, which can repeat once per cutup call, out of normal
            // logs while still recording the stack trace.
            LifepathMod.LOGGER.debug("butchery cutup capture failed", t);
        }
    }

    // The same capture for the overload that takes an event as its first argument. The event is
    // declared as Object with @Coerce, so this class needs no event bus type to compile, and the
    // event is otherwise ignored.
    @Inject(method = "execute(Lnet/neoforged/bus/api/Event;Lnet/minecraft/world/level/LevelAccessor;DDDLnet/minecraft/world/entity/Entity;)V",
            at = @At("HEAD"), remap = false, require = 0)
    private static void lifepath$captureCarcassEvent(@org.spongepowered.asm.mixin.injection.Coerce Object event, LevelAccessor world, double x, double y, double z, Entity entity,
            CallbackInfo ci) {
        try {
            // This is identical to the plain overload's capture, so either entry path leaves the
            // same captured state before the cut is committed.
            ButcheryProcessing.captureCarcass(world, x, y, z);
        } catch (Throwable t) {
            // A message distinct from the plain overload's tells which entry path failed.
            LifepathMod.LOGGER.debug("butchery cutup event-path capture failed", t);
        }
    }

    // INVOKE with no ordinal matches every call to ItemStack.hurtAndBreak(int, ServerLevel,
    // ServerPlayer, Consumer) inside the event-taking execute, so the handler runs once before
    // each such call. A procedure that damages the tool twice reports two commits. One that
    // returns before reaching the call reports none.
    @Inject(
            method = "execute(Lnet/neoforged/bus/api/Event;Lnet/minecraft/world/level/LevelAccessor;DDDLnet/minecraft/world/entity/Entity;)V",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/world/item/ItemStack;hurtAndBreak(ILnet/minecraft/server/level/ServerLevel;Lnet/minecraft/server/level/ServerPlayer;Ljava/util/function/Consumer;)V"),
            remap = false, require = 0)
    private static void lifepath$onCut(@org.spongepowered.asm.mixin.injection.Coerce Object event, LevelAccessor world, double x, double y, double z, Entity entity,
            CallbackInfo ci) {
        try {
            // The commit receives the entity argument, not the captured coordinates. It runs
            // before the tool is damaged, so the tool has not changed yet at this point.
            ButcheryProcessing.onKnifeCommitted(entity);
        } catch (Throwable t) {
            // As with the capture, a failure here is only logged, so the tool damage and the rest
            // of the cutup still happen.
            LifepathMod.LOGGER.debug("butchery cutup seam failed", t);
        }
    }

    // The same commit seam for the plain five-argument execute, so whichever overload Butchery
    // calls, the commit lands before the tool damage.
    @Inject(
            method = "execute(Lnet/minecraft/world/level/LevelAccessor;DDDLnet/minecraft/world/entity/Entity;)V",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/world/item/ItemStack;hurtAndBreak(ILnet/minecraft/server/level/ServerLevel;Lnet/minecraft/server/level/ServerPlayer;Ljava/util/function/Consumer;)V"),
            remap = false, require = 0)
    private static void lifepath$onCutInline(LevelAccessor world, double x, double y, double z, Entity entity,
            CallbackInfo ci) {
        try {
            // Placed between the HEAD capture and the RETURN clear of the same call, so the
            // captured carcass is still in place when the commit is reported.
            ButcheryProcessing.onKnifeCommitted(entity);
        } catch (Throwable t) {
            // The inline message separates failures on this overload from those on the
            // event-taking one.
            LifepathMod.LOGGER.debug("butchery cutup inline seam failed", t);
        }
    }

    // RETURN matches every return instruction in execute, so the marker is cleared on each normal
    // exit path. An exception thrown out of execute leaves through no return instruction, so this
    // handler does not run in that case.
    @Inject(method = "execute(Lnet/minecraft/world/level/LevelAccessor;DDDLnet/minecraft/world/entity/Entity;)V",
            at = @At("RETURN"), remap = false, require = 0)
    private static void lifepath$clearCut(LevelAccessor world, double x, double y, double z, Entity entity,
            CallbackInfo ci) {
        // Unlike the capture and commit hooks, this call is not wrapped in a try block, so
        // anything it throws reaches the caller of the procedure.
        ButcheryProcessing.clearCut();
    }

    // The matching clear for the event-taking overload, so state from one cutup is not left behind
    // for the next, whichever overload ran.
    @Inject(method = "execute(Lnet/neoforged/bus/api/Event;Lnet/minecraft/world/level/LevelAccessor;DDDLnet/minecraft/world/entity/Entity;)V",
            at = @At("RETURN"), remap = false, require = 0)
    private static void lifepath$clearCutEvent(@org.spongepowered.asm.mixin.injection.Coerce Object event, LevelAccessor world, double x, double y, double z, Entity entity,
            CallbackInfo ci) {
        // This runs after any commit hooks of the same call and closes the head, commit, return
        // sequence for this overload.
        ButcheryProcessing.clearCut();
    }
}
