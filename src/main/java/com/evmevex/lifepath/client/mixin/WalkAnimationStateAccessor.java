/*
 * Mixin accessor for WalkAnimationState that gives client code read and write access to three of
 * its fields: position, speed and speedOld.
 */
package com.evmevex.lifepath.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.world.entity.WalkAnimationState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(WalkAnimationState.class)
public interface WalkAnimationStateAccessor {
    /**
     * Each field has a getter and setter pair, and every setter writes the field directly without
     * going through any of WalkAnimationState's own methods.
     */
    @Accessor("position")
    float lifepath$position();

    @Accessor("position")
    void lifepath$setPosition(float position);

    @Accessor("speed")
    float lifepath$speed();

    @Accessor("speed")
    void lifepath$setSpeed(float speed);

    @Accessor("speedOld")
    float lifepath$speedOld();

    @Accessor("speedOld")
    void lifepath$setSpeedOld(float speedOld);
}
