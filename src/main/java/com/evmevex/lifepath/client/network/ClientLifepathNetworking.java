/*
 * Static entry point for registering client handlers for server-to-client payloads. It keeps no
 * state of its own, so the order of registration and when handlers run depend on the platform it
 * forwards to.
 */
package com.evmevex.lifepath.client.network;

import com.evmevex.lifepath.client.platform.ClientPlatform;
import com.evmevex.lifepath.platform.ClientOnly;

import java.util.function.BiConsumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_8710;

/**
 * Client-side registration of S2C payload handlers. Forwards to the active
 * {@link ClientPlatform} implementation.
 */
@Environment(EnvType.CLIENT)
@ClientOnly
public final class ClientLifepathNetworking {
    private ClientLifepathNetworking() {}

    /**
     * The type parameter T links the payload id to its handler, so the handler receives the
     * payload already typed as T, together with a class_310 value.
     */
    public static <T extends class_8710> void onS2C(
            class_8710.class_9154<T> id,
            BiConsumer<T, class_310> handler
    ) {
        // The platform is looked up on every call rather than stored in a field.
        ClientPlatform.get().onS2C(id, handler);
    }
}
