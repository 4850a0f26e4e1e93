// Stand-in for Steam 'n' Rails' ServerPlayerPossessionAccess: only what the lifepath mod calls.
package com.railwayteam.railways.content.conductor;

/** Mixed into every server player: the conductor the player currently possesses. */
public interface ServerPlayerPossessionAccess {
    ConductorEntity railways$getPossessedConductor();

    void railways$setPossessedConductor(ConductorEntity conductor);
}
