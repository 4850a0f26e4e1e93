/*
 * Accessor contract for per-animal husbandry state: the UUID of the last interacting player and
 * the game time of that interaction, plus the UUID a pending birth credits. Both UUIDs may be
 * cleared with null.
 */
package com.evmevex.lifepath.producer;

import java.util.UUID;

import org.jetbrains.annotations.Nullable;

/**
 * What every animal remembers for husbandry credit: its last player interactor and when, and the
 * player a pending birth is credited to. {@code AnimalMixin} adds it to {@code Animal}.
 */
public interface HusbandryTracked {
    @Nullable
    UUID lifepath$getLastInteractor();

    void lifepath$setLastInteractor(@Nullable UUID playerId);

    /**
     * Game time in ticks, as the level counts it.
     */
    long lifepath$getLastInteractGameTime();

    void lifepath$setLastInteractGameTime(long gameTime);

    @Nullable
    UUID lifepath$getBirthCredit();

    void lifepath$setBirthCredit(@Nullable UUID playerId);
}
