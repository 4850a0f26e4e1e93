// Stand-in for Minecraft 1.21.1's BlockPos: only what the lifepath mod calls.
package net.minecraft.core;

/** An immutable block position. */
public class BlockPos extends Vec3i {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);

    public BlockPos(int x, int y, int z) { super(x, y, z); }

    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /** Packs x (26 bits), z (26 bits) and y (12 bits) the way the game does. */
    public long asLong() {
        return ((long) getX() & 0x3FFFFFFL) << 38 | ((long) getZ() & 0x3FFFFFFL) << 12 | ((long) getY() & 0xFFFL);
    }

    /**
     * An offset of all zeros still gives a new position here, whereas the game's offset returns
     * this same object.
     */
    public BlockPos offset(int dx, int dy, int dz) { return new BlockPos(getX() + dx, getY() + dy, getZ() + dz); }

    public BlockPos relative(Direction dir) { return offset(dir.getStepX(), dir.getStepY(), dir.getStepZ()); }

    public BlockPos above() { return relative(Direction.UP); }

    public BlockPos below() { return relative(Direction.DOWN); }

    public BlockPos immutable() { return this; }
}
