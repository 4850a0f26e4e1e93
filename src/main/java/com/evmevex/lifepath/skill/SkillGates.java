package com.evmevex.lifepath.skill;

import com.evmevex.lifepath.character.CharacterManager;
import com.evmevex.lifepath.character.PlayerCharacterData;
import com.evmevex.lifepath.content.GateDefinition;
import com.evmevex.lifepath.registry.LifepathContent;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * Skill gates: per-level permission for a player's <em>actions</em>. Each authority (break, item use,
 * attack, interact, equip) {@linkplain #denialForBreak finds} the gate rule that applies to a specific
 * block/stack/entity and reports a {@link Denial} if the player's skill level is too low;
 * {@link #notifyDenied} tells the player, rate-limited. Breaking uses {@link #breakSpeedFactor} to slow
 * a denied break.
 *
 * <p>Reads the gating skill's level from {@link SkillService#progress}. Denial is suppressed for
 * players without a character, creative/spectator players, and a null player.
 */
public final class SkillGates {
    private SkillGates() {}

    /** Break-speed multiplier applied while a break is denied. */
    public static final float BREAK_SPEED_FACTOR = 0.35f;

    /** Damage cap (half a heart) for a denied attack. */
    public static final float FEEBLE_DAMAGE_CAP = 1.0f;

    /** A denied action: which skill said no, how much was needed, and the verb for the message. */
    public record Denial(ResourceLocation skill, int requiredLevel, String action) {}

    // ── Per-authority checks (null = allowed) ──────────────────────────────

    @Nullable
    public static Denial denialForBreak(@Nullable Player player, @Nullable BlockState state) {
        // A null state is never gated. Each rule key is wrapped as a block tag at test time.
        return state == null ? null : scan(player, "break", GateDefinition::breakGates,
                t -> state.is(TagKey.create(Registries.BLOCK, t)));
    }

    public static float breakSpeedFactor(@Nullable Player player, @Nullable BlockState state) {
        // Multiplying speed by 0.35 stretches the break: one that takes 1 second takes about 2.9
        // seconds while denied.
        return denialForBreak(player, state) != null ? BREAK_SPEED_FACTOR : 1f;
    }

    @Nullable
    public static Denial denialForUse(@Nullable Player player, @Nullable ItemStack stack) {
        // An empty stack, such as a bare hand, is never gated.
        return stack == null || stack.isEmpty() ? null
                : scan(player, "use", GateDefinition::useGates, t -> stack.is(TagKey.create(Registries.ITEM, t)));
    }

    @Nullable
    public static Denial denialForAttack(@Nullable Player player, @Nullable ItemStack stack) {
        return stack == null || stack.isEmpty() ? null
                : scan(player, "attack", GateDefinition::attackGates, t -> stack.is(TagKey.create(Registries.ITEM, t)));
    }

    @Nullable
    public static Denial denialForInteract(@Nullable Player player, @Nullable Entity target) {
        return target == null ? null : scan(player, "interact", GateDefinition::interactGates,
                t -> target.getType().builtInRegistryHolder().is(TagKey.create(Registries.ENTITY_TYPE, t)));
    }

    @Nullable
    public static Denial denialForEquip(@Nullable Player player, @Nullable ItemStack stack) {
        return stack == null || stack.isEmpty() ? null
                : scan(player, "equip", GateDefinition::equipGates, t -> stack.is(TagKey.create(Registries.ITEM, t)));
    }

    /**
     * The first rule whose tag matches decides: a denial if the player's level is below the required
     * one, otherwise allowed. A skill with no progress reads as level 0.
     */
    @Nullable
    private static Denial scan(@Nullable Player player, String action,
                               Function<GateDefinition, Map<ResourceLocation, Integer>> map,
                               Predicate<ResourceLocation> tagHit) {
        if (unenforceable(player)) return null;
        // When rules in several gates could match, precedence follows the iteration order of the
        // gates map.
        for (GateDefinition gate : LifepathContent.gates().all().values()) {
            for (var rule : map.apply(gate).entrySet()) {
                // The first matching rule decides and scanning stops. A later rule that would
                // demand a higher level is never consulted.
                if (tagHit.test(rule.getKey())) {
                    int required = rule.getValue();
                    // The comparison is strict: with 30 required, level 30 passes and level 29 is
                    // denied.
                    return levelOf(player, gate.skill()) < required
                            ? new Denial(gate.skill(), required, action) : null;
                }
            }
        }
        return null;
    }

    private static int levelOf(Player player, ResourceLocation skill) {
        PlayerCharacterData data = characterFor(player);
        if (data == null) return 0; // unenforceable() already filtered; defensive
        SkillProgress progress = SkillService.progress(data, skill);
        // No progress reads as level 0, so any rule requiring level 1 or more denies.
        return progress == null ? 0 : progress.level();
    }

    /** The acting character: the server reads the authoritative record; the client reads the copy
     *  provided through {@link #setClientCharacterSource}. */
    @Nullable
    private static PlayerCharacterData characterFor(Player player) {
        if (player instanceof ServerPlayer serverPlayer) return CharacterManager.getCharacter(serverPlayer);
        // A player that is not a ServerPlayer on the server side gets no character here and is
        // therefore never gated.
        if (player.level().isClientSide()) return clientCharacter.get();
        return null;
    }

    /**
     * This is volatile so a source installed on one thread is visible to others. Until a source is
     * installed, the client sees no character and gates nothing.
     */
    private static volatile Supplier<PlayerCharacterData> clientCharacter = () -> null;

    /** Installs the client-side source of the local character. */
    public static void setClientCharacterSource(Supplier<PlayerCharacterData> source) {
        clientCharacter = source;
    }

    /** No character → no denial; creative and spectator players are never gated. */
    private static boolean unenforceable(@Nullable Player player) {
        return player == null || player.isCreative() || player.isSpectator()
                || characterFor(player) == null;
    }

    // ── Denied-message cooldown (no per-tick spam while a gate holds) ──────

    /** One denied message per player per cooldown window; the map is cleared once it grows past 256
     *  entries so leavers never leak. */
    private static final long DENY_MESSAGE_COOLDOWN_TICKS = 40;
    private static final Map<UUID, Long> denyMessageTicks = new HashMap<>();

    public static void notifyDenied(ServerPlayer player, Denial denial) {
        long now = player.level().getGameTime();
        Long last = denyMessageTicks.get(player.getUUID());
        // Times are game ticks. With last at 100, a denial at tick 139 stays silent and one at
        // tick 140 shows, 2 seconds at 20 ticks per second.
        if (last != null && now - last < DENY_MESSAGE_COOLDOWN_TICKS) return;
        // Clearing happens before the put, so the map holds at most 257 entries. After a clear,
        // any player may get a message before their cooldown ends.
        if (denyMessageTicks.size() > 256) denyMessageTicks.clear();
        denyMessageTicks.put(player.getUUID(), now);
        // true shows the text on the action bar. Only the skill's path, without its namespace,
        // goes into the message.
        player.displayClientMessage(Component.translatable("lifepath.gate.denied",
                denial.skill().getPath(), denial.requiredLevel(), denial.action()), true);
    }
}
