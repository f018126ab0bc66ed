// Stand-in for the game's ParticleTypes: the particles the mod names.
package net.minecraft.core.particles;

public class ParticleTypes {
    /**
     * Not registered anywhere here; the game registers its particle types.
     */
    public static final SimpleParticleType SQUID_INK = new SimpleParticleType();
}
