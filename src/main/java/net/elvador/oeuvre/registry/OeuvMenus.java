/*
 * Registers the artist desk menu type in the oeuvre namespace through a deferred register, which
 * register hooks to the mod bus.
 */
package net.elvador.oeuvre.registry;

import java.util.function.Supplier;

import net.elvador.oeuvre.gui.menu.ArtistDeskMenu;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredRegister;

public class OeuvMenus {
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(BuiltInRegistries.MENU, "oeuvre");

    /**
     * IMenuTypeExtension.create builds a menu type whose client copy is made by
     * ArtistDeskMenu::new from the window id, the player inventory and the extra data buffer sent
     * when the menu opens.
     */
    public static final Supplier<MenuType<ArtistDeskMenu>> ARTIST_DESK_MENU =
            MENUS.register("artist_desk_menu", () -> IMenuTypeExtension.create(ArtistDeskMenu::new));

    public static void register(IEventBus eventBus) {
        MENUS.register(eventBus);
    }
}
