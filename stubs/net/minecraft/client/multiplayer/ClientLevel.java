// Stand-in for the game's ClientLevel: the client's copy of the world.
package net.minecraft.client.multiplayer;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(RegistryAccess registryAccess) { super(true, registryAccess); }

    public void addEntity(Entity entity) { addFreshEntity(entity); }

    @Override public void tickEntities() { super.tickEntities(); }
}
