// Stand-in for Minecraft 1.20.1: the vanilla particle types the mod names.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final SimpleParticleType f_123744_ = new SimpleParticleType("flame");
    public static final SimpleParticleType f_123762_ = new SimpleParticleType("smoke");
    public static final SimpleParticleType f_175834_ = new SimpleParticleType("electric_spark");
    public static final SimpleParticleType f_175830_ = new SimpleParticleType("small_flame");
}
