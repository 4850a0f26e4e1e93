// Stand-in for Create's StationBlockEntity: only what the lifepath mod's mixins call.
package com.simibubi.create.content.trains.station;

import com.simibubi.create.Create;
import com.simibubi.create.content.trains.entity.Carriage;
import com.simibubi.create.content.trains.entity.Train;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class StationBlockEntity extends BlockEntity {

    public StationBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    /** Builds a one-carriage train at this station for the player and hands it to the railways. */
    public void assemble(UUID playerUUID) {
        // Always succeeds here, while Create builds carriages from the contraptions on the track
        // and can fail.
        Train train = new Train(UUID.randomUUID(), playerUUID);
        new Carriage(train);
        Create.RAILWAYS.addTrain(train);
    }
}
