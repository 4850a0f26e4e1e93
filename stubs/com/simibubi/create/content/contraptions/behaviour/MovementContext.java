// Stand-in for Create's MovementContext: only what the lifepath mod reads (public fields).
package com.simibubi.create.content.contraptions.behaviour;

import com.simibubi.create.content.contraptions.Contraption;

import net.minecraft.world.level.Level;

public class MovementContext {
    public Level world;
    public Contraption contraption;

    public MovementContext(Level world, Contraption contraption) {
        this.world = world;
        this.contraption = contraption;
    }
}
