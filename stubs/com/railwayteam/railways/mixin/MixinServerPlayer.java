// Stand-in for Steam 'n' Rails' server player mixin: only the possession access the lifepath mod
// reads.
package com.railwayteam.railways.mixin;

import com.railwayteam.railways.content.conductor.ConductorEntity;
import com.railwayteam.railways.content.conductor.ServerPlayerPossessionAccess;

import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/** Every server player can possess a conductor and drive trains through it. */
@Mixin(ServerPlayer.class)
public abstract class MixinServerPlayer implements ServerPlayerPossessionAccess {
    @Unique
    private ConductorEntity railways$possessedConductor;

    @Override
    public ConductorEntity railways$getPossessedConductor() {
        return railways$possessedConductor;
    }

    @Override
    public void railways$setPossessedConductor(ConductorEntity conductor) {
        railways$possessedConductor = conductor;
    }
}
