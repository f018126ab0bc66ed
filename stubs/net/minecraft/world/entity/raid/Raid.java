// Stand-in for the game's Raid: only its raider types; the loader adds the mods' ones from enum extensions.
package net.minecraft.world.entity.raid;

import java.util.function.Supplier;

import net.minecraft.world.entity.EntityType;

public class Raid {
    // A plain class standing in for the game's extensible enum; each value keeps its name, type and waves.
    public static class RaiderType {
        private final String name;
        public final Supplier<EntityType<? extends Raider>> entityType;
        public final int[] spawnsPerWaveBeforeBonus;

        public RaiderType(String name, Supplier<EntityType<? extends Raider>> entityType, int[] spawnsPerWaveBeforeBonus) {
            this.name = name;
            this.entityType = entityType;
            this.spawnsPerWaveBeforeBonus = spawnsPerWaveBeforeBonus;
        }

        @Override public String toString() { return name; }
    }
}
