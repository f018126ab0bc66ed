// Stand-in for the game's MinecraftServer: the integrated server the stand-in host's levels belong to.
package net.minecraft.server;

public class MinecraftServer {
}
