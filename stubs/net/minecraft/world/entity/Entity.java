// Stand-in for Minecraft's Entity: yaw, invisibility and glowing.
package net.minecraft.world.entity;

import net.minecraft.world.entity.player.Player;

public abstract class Entity {
    private float yRot;
    private boolean invisible;
    private boolean glowing;

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public boolean isInvisible() {
        return invisible;
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }

    /**
     * This skips Minecraft's team check, under which teammates who can see friendly invisibles
     * still see the entity.
     */
    public boolean isInvisibleTo(Player player) {
        return !player.isSpectator() && isInvisible();
    }

    public boolean isCurrentlyGlowing() {
        return glowing;
    }

    public void setGlowingTag(boolean glowing) {
        this.glowing = glowing;
    }
}
