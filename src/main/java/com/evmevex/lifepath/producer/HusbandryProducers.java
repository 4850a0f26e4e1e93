package com.evmevex.lifepath.producer;

import com.evmevex.lifepath.LifepathMod;
import com.evmevex.lifepath.event.ActivityDispatcher;
import com.evmevex.lifepath.event.ActivityEvent;
import com.evmevex.lifepath.event.ActivityTypes;
import com.evmevex.lifepath.platform.Platform;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * {@link ActivityTypes#HUSBANDRY} producers. Husbandry is <b>player-only</b>: every callback
 * resolves the triggering player; no player, no event.
 *
 * <p>Breeder attribution: the animal stamps its last player interactor and the interaction game
 * time; a breed or birth credits that player if the interaction is within
 * {@link #LAST_INTERACTOR_WINDOW_TICKS}, else falls back to the partner's recent interactor.
 */
public final class HusbandryProducers {

	private HusbandryProducers() {}

	// Marker tags added to the emitted event's tag set.
	private static final ResourceLocation TAG_FED = LifepathMod.id("fed");
	private static final ResourceLocation TAG_CARED = LifepathMod.id("cared");
	private static final ResourceLocation TAG_BRED = LifepathMod.id("bred");
	private static final ResourceLocation TAG_BORN = LifepathMod.id("born");
	private static final ResourceLocation TAG_MILKED = LifepathMod.id("milked");
	private static final ResourceLocation TAG_SHEARED = LifepathMod.id("sheared");

	/** The attribution window in game ticks (one in-game day). */
	static final long LAST_INTERACTOR_WINDOW_TICKS = 24_000L;

	// ---- NBT keys persisting the per-animal attribution transients across save/reload --------
	private static final String NBT_LAST_INTERACTOR = "LifepathLastInteractor";
	private static final String NBT_LAST_INTERACT_TIME = "LifepathLastInteractTime";
	private static final String NBT_BIRTH_CREDIT = "LifepathBirthCredit";

	// =========================================================================================
	//  Interaction, product and breeding callbacks
	// =========================================================================================

	/** Generic animal interaction. Nothing is emitted unless the interaction succeeded. */
	public static void onAnimalMobInteract(Player player, Animal animal, InteractionHand hand,
			InteractionResult actionResult, boolean cancelled) {
		if (cancelled || !actionResult.consumesAction()) {
			return;
		}
		ServerPlayer sp = asRealPlayer(player);
		if (sp == null) {
			return;
		}
		recordInteraction(animal, sp);
		ItemStack held = player.getItemInHand(hand);
		// An empty hand or a food item counts as "fed". A non-food use of this one item emits
		// nothing; any other non-food use counts as "cared".
		boolean food = held.isEmpty() || animal.isFood(held);
		// This item check applies only to non-food uses; an empty hand is always treated as food
		// first.
		if (!food && held.is(Items.LEAD)) {
			return;
		}
		// Both are husbandry events; the marker tag and the "action" payload tell them apart.
		emit(sp, animal, food ? TAG_FED : TAG_CARED, food ? "fed" : "cared");
	}

	/** Horse food feed. */
	public static void onHorseFedFood(Player player, Animal horse, InteractionResult actionResult) {
		if (!actionResult.consumesAction()) {
			return;
		}
		ServerPlayer sp = asRealPlayer(player);
		if (sp == null) {
			return;
		}
		recordInteraction(horse, sp);
		emit(sp, horse, TAG_FED, "fed");
	}

	/** Milking an animal; emitted as "milked". */
	public static void onMilkTaken(Player player, Animal animal) {
		ServerPlayer sp = asRealPlayer(player);
		if (sp == null) {
			return;
		}
		recordInteraction(animal, sp);
		emit(sp, animal, TAG_MILKED, "milked");
	}

	/** Stew taken from an animal; emitted the same way as {@link #onMilkTaken}, as "milked". */
	public static void onStewTaken(Player player, Animal animal) {
		ServerPlayer sp = asRealPlayer(player);
		if (sp == null) {
			return;
		}
		recordInteraction(animal, sp);
		emit(sp, animal, TAG_MILKED, "milked");
	}

	/** Shearing an animal. */
	public static void onSheared(Player player, Animal animal) {
		ServerPlayer sp = asRealPlayer(player);
		if (sp == null) {
			return;
		}
		recordInteraction(animal, sp);
		emit(sp, animal, TAG_SHEARED, "sheared");
	}

	/** A successful item use on an animal counts as care. */
	public static void onItemInteractOnEntity(Player player, LivingEntity target, ItemStack held,
			InteractionResult actionResult, boolean cancelled) {
		if (cancelled || !actionResult.consumesAction() || !(target instanceof Animal animal)) {
			return;
		}
		// The item is checked before the player is resolved, so this use never stamps the last
		// interactor.
		if (held.is(Items.SHEARS)) {
			return; // this item's use is not counted as care
		}
		ServerPlayer sp = asRealPlayer(player);
		if (sp == null) {
			return;
		}
		recordInteraction(animal, sp);
		emit(sp, animal, TAG_CARED, "cared");
	}

	/** Breeding resolved — stamps the birth credit (fallback-resolved) for the eventual child.
	 *  A cancelled event emits no "bred" and stamps no credit. */
	public static void onBreedingResolved(Animal animal, Animal partner, boolean cancelled) {
		// Client-side worlds are skipped, so attribution state only changes on the server.
		if (cancelled || animal.level().isClientSide()) {
			return;
		}
		// Only count the breed once the animal's breeding age has been set positive.
		if (animal.getAge() <= 0) {
			return;
		}
		ServerPlayer breeder = resolveBreeder(animal, partner);
		stampBirthCredit(animal, partner, breeder);
		if (breeder != null) {
			emit(breeder, animal, TAG_BRED, "bred");
		}
	}

	/** Child spawned — emits "born" for the fallback-resolved breeder. */
	public static void onChildSpawned(Animal animal, Animal partner, Entity child) {
		if (animal.level().isClientSide()) {
			return;
		}
		ServerPlayer breeder = resolveBreeder(animal, partner);
		if (breeder != null) {
			emit(breeder, child, TAG_BORN, "born");
		}
	}

	/** Compat feed source. */
	public static void onMobFed(Player player, LivingEntity mob) {
		emitCompat(player, mob, TAG_FED, "fed");
	}

	/** Compat care source — see {@link #onMobFed}. */
	public static void onMobCared(Player player, LivingEntity mob) {
		emitCompat(player, mob, TAG_CARED, "cared");
	}

	/** Compat product-taken source — see {@link #onMobFed}. */
	public static void onMobProductTaken(Player player, LivingEntity mob) {
		emitCompat(player, mob, TAG_MILKED, "milked");
	}

	/** Compat taming source — see {@link #onMobFed}. */
	public static void onMobTamed(Player player, LivingEntity mob) {
		emitCompat(player, mob, TAG_CARED, "cared");
	}

	/** Breeding reported from outside the breeding callbacks. Routes to the same breeder
	 *  resolution + stamp as {@link #onBreedingResolved}. */
	public static void onExternalBreeding(Animal animal, Animal partner) {
		if (animal.level().isClientSide()) {
			return;
		}
		ServerPlayer breeder = resolveBreeder(animal, partner);
		stampBirthCredit(animal, partner, breeder);
		if (breeder != null) {
			emit(breeder, animal, TAG_BRED, "bred");
		}
	}

	/** Shared compat emit: player-only, server-side only, plus the last-interactor stamp so
	 *  bred/born attribution works on this path too. */
	private static void emitCompat(Player player, LivingEntity mob, ResourceLocation marker, String action) {
		ServerPlayer sp = asRealPlayer(player);
		// The player check runs first, so a null, non-server or automation player exits before the
		// world is consulted.
		if (sp == null || mob.level().isClientSide()) {
			return;
		}
		// Mobs that are not Animal still emit, but they get no interaction stamp and so cannot
		// feed bred or born attribution.
		if (mob instanceof Animal animal) {
			recordInteraction(animal, sp);
		}
		emit(sp, mob, marker, action);
	}

	// =========================================================================================
	//  AnimalHusbandry-backed callbacks
	// =========================================================================================

	/** AnimalHusbandry feeding: a successful feed of an animal by a real player. */
	public static void onAnimalHusbandryFeed(Player player, LivingEntity animal, ItemStack held,
			@Nullable InteractionResult result) {
		if (result == null || !result.consumesAction() || !(animal instanceof Animal livestock)) {
			return;
		}
		ServerPlayer sp = asRealPlayer(player);
		if (sp == null) {
			return;
		}
		recordInteraction(livestock, sp);
		emit(sp, livestock, TAG_FED, "fed");
	}

	/** AnimalHusbandry conception: emits "bred" and stamps the credit only when {@code cancelled}
	 *  is set, server-side. Animal Husbandry cancels the vanilla spawn when it starts a pregnancy;
	 *  an uncancelled spawn goes on to vanilla breeding, which {@link #onBreedingResolved} reports. */
	public static void onAnimalHusbandryConception(Animal animal, Animal partner, boolean cancelled) {
		if (!cancelled || animal.level().isClientSide()) {
			return;
		}
		ServerPlayer breeder = resolveBreeder(animal, partner);
		stampBirthCredit(animal, partner, breeder);
		if (breeder != null) {
			emit(breeder, animal, TAG_BRED, "bred");
		}
	}

	/** AnimalHusbandry birth: credits the stamped or recency-resolved player; unattributed births
	 *  emit nothing. */
	public static void onAnimalHusbandryBirth(LivingEntity mother, Entity child) {
		if (!(mother instanceof Animal animal) || mother.level().isClientSide()) {
			return;
		}
		ServerPlayer credited = resolveBirthCredit(animal);
		if (credited != null) {
			emit(credited, child, TAG_BORN, "born");
		}
		// Clear the credit so it can't misattribute a later unrelated birth.
		tracked(animal).lifepath$setBirthCredit(null);
	}

	// =========================================================================================
	//  Persistence of the per-animal attribution state
	// =========================================================================================

	/** Persist the per-animal attribution transients. */
	public static void saveTracked(Animal animal, CompoundTag tag) {
		HusbandryTracked tracked = tracked(animal);
		UUID last = tracked.lifepath$getLastInteractor();
		if (last != null) {
			// The time is written only together with the interactor, and loadTracked restores it
			// under the same key check, so the two always travel as a pair.
			tag.putUUID(NBT_LAST_INTERACTOR, last);
			tag.putLong(NBT_LAST_INTERACT_TIME, tracked.lifepath$getLastInteractGameTime());
		}
		UUID credit = tracked.lifepath$getBirthCredit();
		if (credit != null) {
			tag.putUUID(NBT_BIRTH_CREDIT, credit);
		}
	}

	/** Restore them. */
	public static void loadTracked(Animal animal, CompoundTag tag) {
		HusbandryTracked tracked = tracked(animal);
		if (tag.hasUUID(NBT_LAST_INTERACTOR)) {
			tracked.lifepath$setLastInteractor(tag.getUUID(NBT_LAST_INTERACTOR));
			tracked.lifepath$setLastInteractGameTime(tag.getLong(NBT_LAST_INTERACT_TIME));
		}
		if (tag.hasUUID(NBT_BIRTH_CREDIT)) {
			tracked.lifepath$setBirthCredit(tag.getUUID(NBT_BIRTH_CREDIT));
		}
	}

	private static HusbandryTracked tracked(Animal animal) {
		// Every Animal passed in must implement HusbandryTracked, or this cast throws
		// ClassCastException.
		return (HusbandryTracked) animal;
	}

	/** Stamp the player interactor + interaction time on an animal for breeder attribution. */
	private static void recordInteraction(Animal animal, ServerPlayer player) {
		HusbandryTracked tracked = tracked(animal);
		tracked.lifepath$setLastInteractor(player.getUUID());
		// The time comes from the animal's current world, the same clock recentInteractor later
		// subtracts from.
		tracked.lifepath$setLastInteractGameTime(animal.level().getGameTime());
	}

	/**
	 * The breeding-parent fallback chain: the animal's in-window interactor if there is one,
	 * else the partner's, else {@code null}.
	 */
	@Nullable
	private static ServerPlayer resolveBreeder(Animal animal, Animal partner) {
		ServerPlayer p = recentInteractor(animal);
		// The animal's own interactor wins even when the partner's interaction is more recent; the
		// partner is consulted only when the animal has none in the window.
		return p != null ? p : recentInteractor(partner);
	}

	/** The online player whose last interaction with this animal is within the attribution
	 *  window, or {@code null} (none, out of window, or offline). */
	@Nullable
	private static ServerPlayer recentInteractor(Animal animal) {
		HusbandryTracked tracked = tracked(animal);
		UUID id = tracked.lifepath$getLastInteractor();
		if (id == null) {
			return null;
		}
		long since = animal.level().getGameTime() - tracked.lifepath$getLastInteractGameTime();
		// A negative gap means the stored time is ahead of the current world time, so the stamp is
		// ignored rather than treated as recent. The window is inclusive: a stamp at tick 1000
		// still counts at tick 25000 (gap 24000) but not at 25001.
		if (since < 0 || since > LAST_INTERACTOR_WINDOW_TICKS) {
			return null;
		}
		return onlinePlayer(animal, id);
	}

	/** Birth-credit resolution: the breeding-captured credit if its player is still online, else
	 *  the recency fallback on the mother. */
	@Nullable
	private static ServerPlayer resolveBirthCredit(Animal mother) {
		UUID credit = tracked(mother).lifepath$getBirthCredit();
		if (credit != null) {
			// A stored credit whose player is offline does not block attribution; resolution falls
			// through to the mother's own recent interactor.
			ServerPlayer p = onlinePlayer(mother, credit);
			if (p != null) {
				return p;
			}
		}
		return recentInteractor(mother);
	}

	/** Stamp the breeding-captured credit on both parents (resolved breeder, or {@code null} to
	 *  clear any stale credit on a failed attribution). */
	private static void stampBirthCredit(Animal animal, Animal partner, @Nullable ServerPlayer breeder) {
		UUID id = breeder != null ? breeder.getUUID() : null;
		// Both parents carry the same credit because the birth callback only sees the mother,
		// which may be either one. A null id here overwrites any credit left from an earlier
		// breeding.
		tracked(animal).lifepath$setBirthCredit(id);
		tracked(partner).lifepath$setBirthCredit(id);
	}

	@Nullable
	private static ServerPlayer onlinePlayer(LivingEntity entity, UUID id) {
		MinecraftServer server = entity.level().getServer();
		// Without a server, every player lookup returns null, which makes all credit resolution
		// fail.
		return server == null ? null : server.getPlayerList().getPlayer(id);
	}

	@Nullable
	private static ServerPlayer asRealPlayer(@Nullable Player player) {
		// A null player fails the instanceof test, so null input yields null.
		if (player instanceof ServerPlayer sp && !isAutomation(sp)) {
			return sp;
		}
		return null;
	}

	private static boolean isAutomation(Player player) {
		// Before the platform is initialized, no player is treated as automation.
		return Platform.isInitialized() && Platform.get().isAutomation(player);
	}

	private static void emit(ServerPlayer player, Entity subject, ResourceLocation marker, String action) {
		// The event's type id is that of the subject, which is the child for born events and the
		// animal otherwise.
		ResourceLocation typeId = BuiltInRegistries.ENTITY_TYPE.getKey(subject.getType());
		// The entity type's tags are gathered into a mutable HashSet so the marker can be added.
		// Set.copyOf then hands the event an unmodifiable copy.
		Set<ResourceLocation> tags = subject.getType().builtInRegistryHolder().tags()
				.map(TagKey::location)
				.collect(Collectors.toCollection(HashSet::new));
		tags.add(marker);
		ActivityDispatcher.publish(new ActivityEvent(
				player,
				ActivityTypes.HUSBANDRY,
				typeId,
				Set.copyOf(tags),
				ActivityEvent.Cause.PLAYER,
				System.currentTimeMillis(),
				Map.of("action", action)));
	}
}
