// Stand-in for the game's ServerPlayer: opens menus on the server and tells its client, as the open-screen packet does.
package net.minecraft.server.level;

import io.netty.buffer.Unpooled;

import java.util.OptionalInt;
import java.util.function.Consumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.neoforged.fml.loading.StandInLoader;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    private int containerCounter;
    private Component lastClientMessage;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.server = server;
    }

    @Override public MinecraftServer getServer() { return server; }

    // The game sends the message to the player's screen; the stand-in keeps the last one.
    @Override public void displayClientMessage(Component message, boolean actionBar) { lastClientMessage = message; }

    public Component getLastClientMessage() { return lastClientMessage; }

    @Override
    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraDataWriter) {
        if (containerMenu != inventoryMenu) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        // The game also tells a spectator that it can't open the menu before returning empty; here
        // nothing is shown.
        if (menu == null) return OptionalInt.empty();
        containerMenu = menu;
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer(), registryAccess());
        extraDataWriter.accept(buffer);
        // Here the menu gets none of the slot listeners that the game sets up when it opens a
        // menu.
        StandInLoader.openClientMenu(this, menu.getType(), containerCounter, provider.getDisplayName(), buffer);
        return OptionalInt.of(containerCounter);
    }
}
