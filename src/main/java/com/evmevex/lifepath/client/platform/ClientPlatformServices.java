/*
 * Declares the client-side services that an implementation supplies: key mappings, end-of-tick,
 * join, disconnect and HUD callbacks, server-to-client packet handlers, sending payloads to the
 * server, and resource reload listeners.
 */
package com.evmevex.lifepath.client.platform;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public interface ClientPlatformServices {

    KeyMapping registerKeyMapping(KeyMapping mapping);

    void onEndClientTick(Consumer<Minecraft> handler);

    void onClientJoin(Runnable handler);

    void onClientDisconnect(Runnable handler);

    void onHudRender(HudRenderListener listener);

    <T extends CustomPacketPayload> void onS2C(
            CustomPacketPayload.Type<T> id,
            BiConsumer<T, Minecraft> handler);

    /**
     * Sends a custom payload from the client to the server.
     */
    void sendToServer(CustomPacketPayload payload);

    void registerClientReloadListener(ResourceLocation id, Consumer<ResourceManager> reloader);

    @FunctionalInterface
    interface HudRenderListener {
        /**
         * Gets the graphics context to draw with and a DeltaTracker for the frame's timing.
         */
        void render(GuiGraphics graphics, DeltaTracker deltaTracker);
    }
}
