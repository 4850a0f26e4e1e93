// Stand-in for Minecraft 1.21.1's Shearable: only what the lifepath mod calls.
package net.minecraft.world.entity;

public interface Shearable {
    /**
     * No SoundSource argument, unlike the game's shear.
     */
    void shear();

    boolean readyForShearing();
}
