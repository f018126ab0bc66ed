// Stand-in for the game's HolderLookup: the registries that saving and loading may look into.
package net.minecraft.core;

public interface HolderLookup {
    /**
     * Empty here; the game's Provider can look up registries.
     */
    interface Provider {
    }
}
