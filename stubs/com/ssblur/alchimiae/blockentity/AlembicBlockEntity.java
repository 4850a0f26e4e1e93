// Stand-in for Alchimiae's AlembicBlockEntity: only what the lifepath mod reaches, its class name and its slots.
package com.ssblur.alchimiae.blockentity;

import net.minecraft.world.SimpleContainer;

/** The alembic's container; the mod reads its taken slots 2 and 3 as brewing. */
public class AlembicBlockEntity extends SimpleContainer {
    public AlembicBlockEntity() { super(4); }
}
