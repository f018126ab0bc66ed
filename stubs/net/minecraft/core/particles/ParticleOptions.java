// Stand-in for the game's ParticleOptions: a particle kind; the stand-in draws none.
package net.minecraft.core.particles;

/**
 * Has no getType here, unlike the game's ParticleOptions.
 */
public interface ParticleOptions {
}
