// Stand-in for Alchimiae's BoilerBlockEntity: only what the lifepath mod reaches, its class name and its slots.
package com.ssblur.alchimiae.blockentity;

import net.minecraft.world.SimpleContainer;

/** The boiler's container; the mod reads its taken slot 2 as an alchemy stage. */
public class BoilerBlockEntity extends SimpleContainer {
    public BoilerBlockEntity() { super(3); }
}
