package com.evmevex.lifepath.compat.riverfishing;

/** River Fishing compat site. */
public final class RiverFishingCompat {
    private RiverFishingCompat() {}

    /** Marks that this compat site emits fishing acts. */
    public static final boolean EMITS_FISHING = true;
}
