// Stand-in for Create's Train: only what the lifepath mod reads (its carriages and backwards
// driver, public fields).
package com.simibubi.create.content.trains.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;

public class Train {
    public final UUID id;
    public final UUID owner;
    public List<Carriage> carriages = new ArrayList<>();
    /** The player driving from the rear controls, if any. */
    public Player backwardsDriver;

    public Train(UUID id, UUID owner) {
        this.id = id;
        this.owner = owner;
    }
}
