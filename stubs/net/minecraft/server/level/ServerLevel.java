// Stand-in for the game's ServerLevel: the integrated server's level; its tick runs the entities.
package net.minecraft.server.level;

import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, RegistryAccess registryAccess) {
        super(false, registryAccess);
        this.server = server;
    }

    @Override public MinecraftServer getServer() { return server; }
    @Override public ServerLevel getLevel() { return this; }
    @Override public void addFreshEntityWithPassengers(Entity entity) { addFreshEntity(entity); }

    public Entity getEntity(UUID uuid) {
        for (Entity entity : entitiesForLookup()) if (entity.getUUID().equals(uuid)) return entity;
        return null;
    }

    @Override
    public List<ServerPlayer> players() {
        return super.players().stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
    }

    // Particles are drawn by clients; the stand-in draws none.
    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
        return 0;
    }

    /**
     * The game's tick also runs time, weather, chunks and block ticks; this one only ticks
     * entities and ignores hasTimeLeft.
     */
    public void tick(BooleanSupplier hasTimeLeft) { tickEntities(); }
}
