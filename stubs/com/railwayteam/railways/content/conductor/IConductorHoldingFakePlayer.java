// Stand-in for Steam 'n' Rails' IConductorHoldingFakePlayer: only what the lifepath mod calls.
package com.railwayteam.railways.content.conductor;

/** The fake player a conductor works the controls through. */
public interface IConductorHoldingFakePlayer {
    ConductorEntity getConductor();
}
