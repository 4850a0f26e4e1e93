// Stand-in for Minecraft 1.21.1's PacketFlow: only what the lifepath mod calls.
package net.minecraft.network.protocol;

public enum PacketFlow { SERVERBOUND, CLIENTBOUND }
