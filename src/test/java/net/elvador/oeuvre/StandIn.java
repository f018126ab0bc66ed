package net.elvador.oeuvre;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.loading.StandInLoader;

/**
 * Starts the mod once in the stand-in host and gives each test a fresh single-player world.
 */
final class StandIn {
    private StandIn() {}

    static ServerLevel newWorld() {
        StandInLoader.boot();
        return StandInLoader.newWorld();
    }

    static ServerPlayer player() {
        return StandInLoader.serverPlayer();
    }

    static void tick(ServerLevel level, int ticks) {
        // The time-left supplier always answers true, so no tick is cut short.
        for (int i = 0; i < ticks; i++) level.tick(() -> true);
    }
}
