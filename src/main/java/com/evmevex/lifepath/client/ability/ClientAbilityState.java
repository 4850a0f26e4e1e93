package com.evmevex.lifepath.client.ability;

import com.evmevex.lifepath.character.PlayerCharacterData;
import com.evmevex.lifepath.client.character.ClientCharacterState;
import com.evmevex.lifepath.client.platform.ClientPlatform;
import com.evmevex.lifepath.network.c2s.ActivateAbilityPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

/**
 * Client-only mirror of the player's armed ability and cooldowns, driving the HUD.
 * Only the local active selection is edited here, which the server validates anyway.
 */
public final class ClientAbilityState {

    /** Locally-armed ability chosen via the selector; {@code null} = auto-pick. */
    @Nullable
    private static ResourceLocation selected;

    private ClientAbilityState() {}

    @Nullable
    public static ResourceLocation selected() {
        return selected;
    }

    public static void select(@Nullable ResourceLocation abilityId) {
        selected = abilityId;
    }

    /**
     * Requests activation: sends a {@link ActivateAbilityPayload} for the selected ability — or
     * {@link ActivateAbilityPayload#AUTO} if none is selected. Returns whether the request was
     * sent; nothing is sent without a server connection.
     */
    public static boolean requestActivation() {
        // Without a connection, such as on the title screen, nothing is sent and the caller gets
        // false.
        if (Minecraft.getInstance().getConnection() == null) {
            return false;
        }
        // With nothing armed, AUTO is sent and the choice is left to the server.
        ResourceLocation abilityId = selected != null ? selected : ActivateAbilityPayload.AUTO;
        ClientPlatform.get()
                .sendToServer(new ActivateAbilityPayload(abilityId));
        return true;
    }

    /** Clears the armed ability. */
    public static void clear() {
        selected = null;
    }

    /**
     * Remaining cooldown for {@code abilityId} in millis against {@code nowEpochMs}, derived from
     * the character snapshot. Returns 0 when off cooldown or no data has arrived.
     */
    public static long remainingMillis(ResourceLocation abilityId, long nowEpochMs) {
        PlayerCharacterData snapshot = ClientCharacterState.snapshot();
        // Before the first character snapshot arrives, every ability reads as ready.
        if (snapshot == null) return 0L;
        Long expiry = snapshot.cooldowns().get(abilityId);
        // Clamped at zero so past expiries never go negative: expiry 15000 at now 12000 gives
        // 3000, and at now 16000 gives 0.
        return expiry == null ? 0L : Math.max(0L, expiry - nowEpochMs);
    }
}
