// Stand-in for Create's GlobalRailwayManager: only what the lifepath mod's mixins call.
package com.simibubi.create.content.trains;

import com.simibubi.create.content.trains.entity.Train;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class GlobalRailwayManager {
    public final Map<UUID, Train> trains = new HashMap<>();

    public void addTrain(Train train) {
        trains.put(train.id, train);
    }
}
