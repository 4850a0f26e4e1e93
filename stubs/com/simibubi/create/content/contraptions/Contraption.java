// Stand-in for Create's Contraption: only what the lifepath mod reads (its entity).
package com.simibubi.create.content.contraptions;

public class Contraption {
    public AbstractContraptionEntity entity;
}
