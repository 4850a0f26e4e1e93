/*
 * Hooks the spell_engine mod's spell-cast event without a compile-time dependency and reports
 * casts of bards_rpg spells as performance activity. init checks that the bridge is not cut, the
 * platform is up and the mod is loaded, then builds a dynamic proxy for the cast-event interface
 * and registers it on the object in the SPELL_CAST field. Every call on the proxy goes through
 * dispatch, which passes the cast argument to onCast; onCast reads the action, caster and spell id
 * reflectively and publishes an ActivityEvent. The volatile flags are shared across these steps:
 * resolved prevents a second registration, and cut, set by the first reflective failure, makes
 * later init calls give up.
 */
package com.evmevex.lifepath.compat.spellengine;

import com.evmevex.lifepath.LifepathMod;
import com.evmevex.lifepath.event.ActivityDispatcher;
import com.evmevex.lifepath.event.ActivityEvent;
import com.evmevex.lifepath.event.ActivityTypes;
import com.evmevex.lifepath.platform.Platform;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public final class SpellEngineCastBridge {

    private static final String MOD_ID = "spell_engine";
    /**
     * Set only after registration succeeds, so init can be retried until it works and does nothing
     * afterwards.
     */
    private static volatile boolean resolved;
    /**
     * Latched true by cutOnce and never reset; resolve then returns false, so no later init
     * registers a handler.
     */
    private static volatile boolean cut;

    private SpellEngineCastBridge() {}

    public static void init() {
        if (resolved || !resolve()) {
            return;
        }
        try {
            Class<?> events = Class.forName("net.spell_engine.api.spell.event.SpellEvents");
            Class<?> castEvent = Class.forName("net.spell_engine.api.spell.event.SpellEvents$SpellCastEvent");
            Object spellCast = events.getField("SPELL_CAST").get(null);

            Object handler = Proxy.newProxyInstance(
                    castEvent.getClassLoader(),
                    new Class<?>[] {castEvent},
                    SpellEngineCastBridge::dispatch);

            // The lookup needs a register method whose declared parameter type is Object; if none
            // exists, the NoSuchMethodException is caught and cuts the bridge.
            spellCast.getClass().getMethod("register", Object.class).invoke(spellCast, handler);
            resolved = true;
            LifepathMod.LOGGER.info("SpellEngine cast bridge active — bards_rpg performance XP live");
        } catch (Throwable t) {
            cutOnce(t);
        }
    }

    private static Object dispatch(Object proxy, Method method, Object[] args) {
        // The cast callback is recognised by its name and a single argument; null is returned for
        // it.
        if ("onSpellCast".equals(method.getName()) && args != null && args.length == 1) {
            onCast(args[0]);
            return null;
        }
        // SAM interface — toString/hashCode/equals on the proxy are still routed here.
        if ("toString".equals(method.getName())) {
            return "lifepath$spellEngineCastBridge";
        }
        if ("hashCode".equals(method.getName())) {
            return System.identityHashCode(proxy);
        }
        if ("equals".equals(method.getName())) {
            return proxy == args[0];
        }
        return null;
    }

    /**
     * Reads the cast event's members reflectively; any failure along the way
     * is caught below and cuts the bridge for the session.
     */
    private static void onCast(Object args) {
        try {
            Object action = args.getClass().getMethod("action").invoke(args);
            String actionName = action instanceof Enum<?> e ? e.name() : null;
            // Casts whose action is CHANNEL are ignored; any other action, or an action that is
            // not an enum, still goes on.
            if ("CHANNEL".equals(actionName)) {
                return;
            }
            Object caster = args.getClass().getMethod("caster").invoke(args);
            if (!(caster instanceof ServerPlayer player) || isAutomation(player)) {
                return;
            }
            Object holder = args.getClass().getMethod("spell").invoke(args);
            // unwrapKey yields an Optional key; a spell holder without a key produces no event.
            Object key = holder.getClass().getMethod("unwrapKey").invoke(holder);
            if (!(key instanceof Optional<?> opt) || opt.isEmpty()) {
                return;
            }
            Object location = opt.get().getClass().getMethod("location").invoke(opt.get());
            // Only spells in the bards_rpg namespace count; ids from any other namespace return
            // without an event.
            if (!(location instanceof ResourceLocation spellId) || !"bards_rpg".equals(spellId.getNamespace())) {
                return;
            }
            // The event carries no tags and records the action name in its metadata only when the
            // action was an enum.
            ActivityDispatcher.publish(new ActivityEvent(
                    player, ActivityTypes.PERFORMANCE, spellId, Set.of(), ActivityEvent.Cause.PLAYER,
                    System.currentTimeMillis(),
                    actionName == null ? Map.of() : Map.of("action", actionName)));
        } catch (Throwable t) {
            cutOnce(t);
        }
    }

    private static boolean isAutomation(ServerPlayer player) {
        try {
            return Platform.isInitialized() && Platform.get().isAutomation(player);
        } catch (Throwable t) {
            return true;
        }
    }

    private static boolean resolve() {
        if (cut) {
            return false;
        }
        // Before the platform is up the bridge reports unresolved without cutting, so a later init
        // can still succeed.
        if (!Platform.isInitialized()) {
            return false;
        }
        return Platform.get().isModLoaded(MOD_ID);
    }

    private static void cutOnce(Throwable t) {
        // Only the first failure logs; later failures find cut already set and stay silent.
        if (!cut) {
            cut = true;
            LifepathMod.LOGGER.warn("SpellEngine cast bridge cut — {} ({}). performance XP stays quiet for the session.",
                    t.getClass().getSimpleName(), t.getMessage());
        }
    }
}
