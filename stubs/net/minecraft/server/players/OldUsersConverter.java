// Stand-in for the game's OldUsersConverter: an old save's owner is read as a UUID string; name lookups need the sign-in service, which the stand-in has not.
package net.minecraft.server.players;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class OldUsersConverter {
    public static UUID convertMobOwnerIfNecessary(MinecraftServer server, String owner) {
        if (owner == null || owner.isEmpty()) return null;
        try {
            return UUID.fromString(owner);
        } catch (IllegalArgumentException notAUuid) {
            return null;
        }
    }
}
