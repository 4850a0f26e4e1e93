// Stand-in for Create's Carriage: only what the lifepath mod reads.
package com.simibubi.create.content.trains.entity;

import java.util.ArrayList;
import java.util.List;

public class Carriage {
    public Train train;
    /** The carriage's entities in the loaded dimensions. */
    final List<CarriageContraptionEntity> entities = new ArrayList<>();

    public Carriage(Train train) {
        this.train = train;
        train.carriages.add(this);
    }

    public CarriageContraptionEntity anyAvailableEntity() {
        for (CarriageContraptionEntity e : entities) {
            if (e.isAlive()) return e;
        }
        return null;
    }
}
