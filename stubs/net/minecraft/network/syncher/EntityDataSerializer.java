// Stand-in for the game's EntityDataSerializer: names the kind of a synced value.
package net.minecraft.network.syncher;

/**
 * Empty here; the game's serializers carry a stream codec.
 */
public interface EntityDataSerializer<T> {
}
