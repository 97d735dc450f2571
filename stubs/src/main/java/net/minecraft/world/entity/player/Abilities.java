// Stand-in for Minecraft 1.20.1: a player's flight abilities.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean f_35936_;
    public boolean f_35935_;
    private float flyingSpeed = 0.05F;

    public float m_35942_() {
        return flyingSpeed;
    }

    public void m_35943_(float speed) {
        this.flyingSpeed = speed;
    }

    public void copyFrom(Abilities other) {
        f_35936_ = other.f_35936_;
        f_35935_ = other.f_35935_;
        flyingSpeed = other.flyingSpeed;
    }
}
