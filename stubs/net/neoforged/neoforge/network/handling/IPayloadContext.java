// Stand-in for NeoForge's IPayloadContext: only what the lifepath mod calls.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

/** The context a network payload is handled in; the mod reads its sender by reflection. */
public interface IPayloadContext {
    Player player();
}
