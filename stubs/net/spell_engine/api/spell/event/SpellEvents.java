// Stand-in for Spell Engine's SpellEvents: only what the lifepath mod reaches by name.
package net.spell_engine.api.spell.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.player.Player;

public final class SpellEvents {
    private SpellEvents() {}

    /** Fired by the casting code at each stage of a spell cast. */
    public static final Event<SpellCastEvent> SPELL_CAST =
            new Event<>(listeners -> args -> listeners.forEach(l -> l.onSpellCast(args)));

    public interface SpellCastEvent {
        void onSpellCast(Args args);

        /** A channelled spell fires on each tick it is held, a released one once. */
        enum Action { CHANNEL, RELEASE }

        record Args(Player caster, Holder<?> spell, Action action) {}
    }

    /** Listeners in registration order, called together through {@link #invoker}. */
    public static final class Event<T> {
        private final List<T> listeners = new CopyOnWriteArrayList<>();
        private final T invoker;

        public Event(Function<List<T>, T> invokerFactory) {
            invoker = invokerFactory.apply(listeners);
        }

        public void register(T listener) {
            listeners.add(listener);
        }

        public T invoker() {
            return invoker;
        }
    }
}
