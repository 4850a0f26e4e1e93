// Stand-in for Minecraft 1.21.1's WalkAnimationState: only what the lifepath mod calls.
package net.minecraft.world.entity;

/** Limb swing state of a living entity. */
public class WalkAnimationState {
    private float speedOld;
    private float speed;
    private float position;

    public void update(float targetSpeed, float factor) {
        this.speedOld = this.speed;
        this.speed += (targetSpeed - this.speed) * factor;
        this.position += this.speed;
    }

    public float speed() { return speed; }

    public float position() { return position; }
}
