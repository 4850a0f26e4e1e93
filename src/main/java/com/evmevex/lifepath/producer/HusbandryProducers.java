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

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1429;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_6862;
import net.minecraft.class_7923;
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
	private static final class_2960 TAG_FED = LifepathMod.id("fed");
	private static final class_2960 TAG_CARED = LifepathMod.id("cared");
	private static final class_2960 TAG_BRED = LifepathMod.id("bred");
	private static final class_2960 TAG_BORN = LifepathMod.id("born");
	private static final class_2960 TAG_MILKED = LifepathMod.id("milked");
	private static final class_2960 TAG_SHEARED = LifepathMod.id("sheared");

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
	public static void onAnimalMobInteract(class_1657 player, class_1429 animal, class_1268 hand,
			class_1269 actionResult, boolean cancelled) {
		if (cancelled || !actionResult.method_23665()) {
			return;
		}
		class_3222 sp = asRealPlayer(player);
		if (sp == null) {
			return;
		}
		recordInteraction(animal, sp);
		class_1799 held = player.method_5998(hand);
		// An empty hand or a food item counts as "fed". A non-food use of this one item emits
		// nothing; any other non-food use counts as "cared".
		boolean food = held.method_7960() || animal.method_6481(held);
		// This item check applies only to non-food uses; an empty hand is always treated as food
		// first.
		if (!food && held.method_31574(class_1802.field_8719)) {
			return;
		}
		// Both are husbandry events; the marker tag and the "action" payload tell them apart.
		emit(sp, animal, food ? TAG_FED : TAG_CARED, food ? "fed" : "cared");
	}

	/** Horse food feed. */
	public static void onHorseFedFood(class_1657 player, class_1429 horse, class_1269 actionResult) {
		if (!actionResult.method_23665()) {
			return;
		}
		class_3222 sp = asRealPlayer(player);
		if (sp == null) {
			return;
		}
		recordInteraction(horse, sp);
		emit(sp, horse, TAG_FED, "fed");
	}

	/** Milking an animal; emitted as "milked". */
	public static void onMilkTaken(class_1657 player, class_1429 animal) {
		class_3222 sp = asRealPlayer(player);
		if (sp == null) {
			return;
		}
		recordInteraction(animal, sp);
		emit(sp, animal, TAG_MILKED, "milked");
	}

	/** Stew taken from an animal; emitted the same way as {@link #onMilkTaken}, as "milked". */
	public static void onStewTaken(class_1657 player, class_1429 animal) {
		class_3222 sp = asRealPlayer(player);
		if (sp == null) {
			return;
		}
		recordInteraction(animal, sp);
		emit(sp, animal, TAG_MILKED, "milked");
	}

	/** Shearing an animal. */
	public static void onSheared(class_1657 player, class_1429 animal) {
		class_3222 sp = asRealPlayer(player);
		if (sp == null) {
			return;
		}
		recordInteraction(animal, sp);
		emit(sp, animal, TAG_SHEARED, "sheared");
	}

	/** A successful item use on an animal counts as care. */
	public static void onItemInteractOnEntity(class_1657 player, class_1309 target, class_1799 held,
			class_1269 actionResult, boolean cancelled) {
		if (cancelled || !actionResult.method_23665() || !(target instanceof class_1429 animal)) {
			return;
		}
		// The item is checked before the player is resolved, so this use never stamps the last
		// interactor.
		if (held.method_31574(class_1802.field_8868)) {
			return; // this item's use is not counted as care
		}
		class_3222 sp = asRealPlayer(player);
		if (sp == null) {
			return;
		}
		recordInteraction(animal, sp);
		emit(sp, animal, TAG_CARED, "cared");
	}

	/** Breeding resolved — stamps the birth credit (fallback-resolved) for the eventual child.
	 *  A cancelled event emits no "bred" and stamps no credit. */
	public static void onBreedingResolved(class_1429 animal, class_1429 partner, boolean cancelled) {
		// Client-side worlds are skipped, so attribution state only changes on the server.
		if (cancelled || animal.method_37908().method_8608()) {
			return;
		}
		// Only count the breed once the animal's breeding age has been set positive.
		if (animal.method_5618() <= 0) {
			return;
		}
		class_3222 breeder = resolveBreeder(animal, partner);
		stampBirthCredit(animal, partner, breeder);
		if (breeder != null) {
			emit(breeder, animal, TAG_BRED, "bred");
		}
	}

	/** Child spawned — emits "born" for the fallback-resolved breeder. */
	public static void onChildSpawned(class_1429 animal, class_1429 partner, class_1297 child) {
		if (animal.method_37908().method_8608()) {
			return;
		}
		class_3222 breeder = resolveBreeder(animal, partner);
		if (breeder != null) {
			emit(breeder, child, TAG_BORN, "born");
		}
	}

	/** Compat feed source. */
	public static void onMobFed(class_1657 player, class_1309 mob) {
		emitCompat(player, mob, TAG_FED, "fed");
	}

	/** Compat care source — see {@link #onMobFed}. */
	public static void onMobCared(class_1657 player, class_1309 mob) {
		emitCompat(player, mob, TAG_CARED, "cared");
	}

	/** Compat product-taken source — see {@link #onMobFed}. */
	public static void onMobProductTaken(class_1657 player, class_1309 mob) {
		emitCompat(player, mob, TAG_MILKED, "milked");
	}

	/** Compat taming source — see {@link #onMobFed}. */
	public static void onMobTamed(class_1657 player, class_1309 mob) {
		emitCompat(player, mob, TAG_CARED, "cared");
	}

	/** Breeding reported from outside the breeding callbacks. Routes to the same breeder
	 *  resolution + stamp as {@link #onBreedingResolved}. */
	public static void onExternalBreeding(class_1429 animal, class_1429 partner) {
		if (animal.method_37908().method_8608()) {
			return;
		}
		class_3222 breeder = resolveBreeder(animal, partner);
		stampBirthCredit(animal, partner, breeder);
		if (breeder != null) {
			emit(breeder, animal, TAG_BRED, "bred");
		}
	}

	/** Shared compat emit: player-only, server-side only, plus the last-interactor stamp so
	 *  bred/born attribution works on this path too. */
	private static void emitCompat(class_1657 player, class_1309 mob, class_2960 marker, String action) {
		class_3222 sp = asRealPlayer(player);
		// The player check runs first, so a null, non-server or automation player exits before the
		// world is consulted.
		if (sp == null || mob.method_37908().method_8608()) {
			return;
		}
		// Mobs that are not class_1429 still emit, but they get no interaction stamp and so cannot
		// feed bred or born attribution.
		if (mob instanceof class_1429 animal) {
			recordInteraction(animal, sp);
		}
		emit(sp, mob, marker, action);
	}

	// =========================================================================================
	//  AnimalHusbandry-backed callbacks
	// =========================================================================================

	/** AnimalHusbandry feeding: a successful feed of an animal by a real player. */
	public static void onAnimalHusbandryFeed(class_1657 player, class_1309 animal, class_1799 held,
			@Nullable class_1269 result) {
		if (result == null || !result.method_23665() || !(animal instanceof class_1429 livestock)) {
			return;
		}
		class_3222 sp = asRealPlayer(player);
		if (sp == null) {
			return;
		}
		recordInteraction(livestock, sp);
		emit(sp, livestock, TAG_FED, "fed");
	}

	/** AnimalHusbandry conception: emits "bred" and stamps the credit only when {@code cancelled}
	 *  is set, server-side. */
	public static void onAnimalHusbandryConception(class_1429 animal, class_1429 partner, boolean cancelled) {
		if (!cancelled || animal.method_37908().method_8608()) {
			return;
		}
		class_3222 breeder = resolveBreeder(animal, partner);
		stampBirthCredit(animal, partner, breeder);
		if (breeder != null) {
			emit(breeder, animal, TAG_BRED, "bred");
		}
	}

	/** AnimalHusbandry birth: credits the stamped or recency-resolved player; unattributed births
	 *  emit nothing. */
	public static void onAnimalHusbandryBirth(class_1309 mother, class_1297 child) {
		if (!(mother instanceof class_1429 animal) || mother.method_37908().method_8608()) {
			return;
		}
		class_3222 credited = resolveBirthCredit(animal);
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
	public static void saveTracked(class_1429 animal, class_2487 tag) {
		HusbandryTracked tracked = tracked(animal);
		UUID last = tracked.lifepath$getLastInteractor();
		if (last != null) {
			// The time is written only together with the interactor, and loadTracked restores it
			// under the same key check, so the two always travel as a pair.
			tag.method_25927(NBT_LAST_INTERACTOR, last);
			tag.method_10544(NBT_LAST_INTERACT_TIME, tracked.lifepath$getLastInteractGameTime());
		}
		UUID credit = tracked.lifepath$getBirthCredit();
		if (credit != null) {
			tag.method_25927(NBT_BIRTH_CREDIT, credit);
		}
	}

	/** Restore them. */
	public static void loadTracked(class_1429 animal, class_2487 tag) {
		HusbandryTracked tracked = tracked(animal);
		if (tag.method_25928(NBT_LAST_INTERACTOR)) {
			tracked.lifepath$setLastInteractor(tag.method_25926(NBT_LAST_INTERACTOR));
			tracked.lifepath$setLastInteractGameTime(tag.method_10537(NBT_LAST_INTERACT_TIME));
		}
		if (tag.method_25928(NBT_BIRTH_CREDIT)) {
			tracked.lifepath$setBirthCredit(tag.method_25926(NBT_BIRTH_CREDIT));
		}
	}

	private static HusbandryTracked tracked(class_1429 animal) {
		// Every class_1429 passed in must implement HusbandryTracked, or this cast throws
		// ClassCastException.
		return (HusbandryTracked) animal;
	}

	/** Stamp the player interactor + interaction time on an animal for breeder attribution. */
	private static void recordInteraction(class_1429 animal, class_3222 player) {
		HusbandryTracked tracked = tracked(animal);
		tracked.lifepath$setLastInteractor(player.method_5667());
		// The time comes from the animal's current world, the same clock recentInteractor later
		// subtracts from.
		tracked.lifepath$setLastInteractGameTime(animal.method_37908().method_8510());
	}

	/**
	 * The breeding-parent fallback chain: the animal's in-window interactor if there is one,
	 * else the partner's, else {@code null}.
	 */
	@Nullable
	private static class_3222 resolveBreeder(class_1429 animal, class_1429 partner) {
		class_3222 p = recentInteractor(animal);
		// The animal's own interactor wins even when the partner's interaction is more recent; the
		// partner is consulted only when the animal has none in the window.
		return p != null ? p : recentInteractor(partner);
	}

	/** The online player whose last interaction with this animal is within the attribution
	 *  window, or {@code null} (none, out of window, or offline). */
	@Nullable
	private static class_3222 recentInteractor(class_1429 animal) {
		HusbandryTracked tracked = tracked(animal);
		UUID id = tracked.lifepath$getLastInteractor();
		if (id == null) {
			return null;
		}
		long since = animal.method_37908().method_8510() - tracked.lifepath$getLastInteractGameTime();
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
	private static class_3222 resolveBirthCredit(class_1429 mother) {
		UUID credit = tracked(mother).lifepath$getBirthCredit();
		if (credit != null) {
			// A stored credit whose player is offline does not block attribution; resolution falls
			// through to the mother's own recent interactor.
			class_3222 p = onlinePlayer(mother, credit);
			if (p != null) {
				return p;
			}
		}
		return recentInteractor(mother);
	}

	/** Stamp the breeding-captured credit on both parents (resolved breeder, or {@code null} to
	 *  clear any stale credit on a failed attribution). */
	private static void stampBirthCredit(class_1429 animal, class_1429 partner, @Nullable class_3222 breeder) {
		UUID id = breeder != null ? breeder.method_5667() : null;
		// Both parents carry the same credit because the birth callback only sees the mother,
		// which may be either one. A null id here overwrites any credit left from an earlier
		// breeding.
		tracked(animal).lifepath$setBirthCredit(id);
		tracked(partner).lifepath$setBirthCredit(id);
	}

	@Nullable
	private static class_3222 onlinePlayer(class_1309 entity, UUID id) {
		MinecraftServer server = entity.method_37908().method_8503();
		// Without a server, every player lookup returns null, which makes all credit resolution
		// fail.
		return server == null ? null : server.method_3760().method_14602(id);
	}

	@Nullable
	private static class_3222 asRealPlayer(@Nullable class_1657 player) {
		// A null player fails the instanceof test, so null input yields null.
		if (player instanceof class_3222 sp && !isAutomation(sp)) {
			return sp;
		}
		return null;
	}

	private static boolean isAutomation(class_1657 player) {
		// Before the platform is initialized, no player is treated as automation.
		return Platform.isInitialized() && Platform.get().isAutomation(player);
	}

	private static void emit(class_3222 player, class_1297 subject, class_2960 marker, String action) {
		// The event's type id is that of the subject, which is the child for born events and the
		// animal otherwise.
		class_2960 typeId = class_7923.field_41177.method_10221(subject.method_5864());
		// The entity type's tags are gathered into a mutable HashSet so the marker can be added.
		// Set.copyOf then hands the event an unmodifiable copy.
		Set<class_2960> tags = subject.method_5864().method_40124().method_40228()
				.map(class_6862::comp_327)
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
