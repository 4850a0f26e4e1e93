// Stand-in for Kaleidoscope Tavern's BarrelTapBehavior: only what the lifepath mod's mixins call.
package com.github.ysbbbbbb.kaleidoscopetavern.game.tap.impl;

import com.github.ysbbbbbb.kaleidoscopetavern.blockentity.brew.BarrelBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** A tap on a brewing barrel: a player opens it, and when the pour ends one serving runs out of the tap. */
public class BarrelTapBehavior {
    /** Whether a pour can start: the tap must sit on something to draw from. */
    public boolean onStartExtract(Level level, Player player, BlockPos tapPos, BlockState tapState,
                                  BlockState sourceState, BlockState belowState) {
        return !sourceState.isAir();
    }

    /** Ends the pour: the barrel the tap draws from lets one serving out at the tap. */
    public void onEndExtract(Level level, BlockPos tapPos, BlockPos barrelPos) {
        if (level.getBlockEntity(barrelPos) instanceof BarrelBlockEntity barrel) {
            barrel.doTapExtract(level, tapPos);
        }
    }
}
