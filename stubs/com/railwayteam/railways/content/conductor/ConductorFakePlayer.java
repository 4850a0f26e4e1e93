// Stand-in for the fake player Steam 'n' Rails' conductors work train controls through: only what
// the lifepath mod reaches (its IConductorHoldingFakePlayer side).
package com.railwayteam.railways.content.conductor;

import net.fabricmc.fabric.api.entity.FakePlayer;
import net.minecraft.server.level.ServerLevel;

public class ConductorFakePlayer extends FakePlayer implements IConductorHoldingFakePlayer {
    private final ConductorEntity conductor;

    public ConductorFakePlayer(ServerLevel level, ConductorEntity conductor) {
        super(level, "Conductor");
        this.conductor = conductor;
    }

    @Override
    public ConductorEntity getConductor() {
        return conductor;
    }
}
