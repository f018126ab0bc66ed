/*
 * Registers the mod's single creative inventory tab, with the sketchbook as its icon, and lists
 * the mod's items and the artist desk block in it. The tab is built lazily inside the registration
 * supplier. Its contents come from the display callback, which runs whenever the game rebuilds the
 * tab, so every item referenced there must already be registered by then.
 */
package net.elvador.oeuvre.registry;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class OeuvCreativeModeTabs {

    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TAB =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "oeuvre");


    public static final Supplier<CreativeModeTab> OEUVRE_TAB = CREATIVE_MODE_TAB.register("oeuv",
            () -> CreativeModeTab.builder().icon(() -> new ItemStack(OeuvItems.SKETCHBOOK.get()))
                    .title(Component.translatable("creativetab.oeuvmod.oeuv"))
                    .displayItems((itemDisplayParameters, output) -> {
                        // Entries appear in the tab in the order they are accepted: the drawing
                        // items, then the desk, the frame and the spawn egg.
                        output.accept(OeuvItems.LIVING_INK);
                        output.accept(OeuvItems.SKETCHBOOK);
                        output.accept(OeuvItems.SKETCHBOOK_PAPER);
                        output.accept(OeuvItems.INK_PAINTBRUSH);
                        output.accept(OeuvBlocks.ARTIST_DESK_BLOCK.get());
                        output.accept(OeuvItems.ANIMATING_ITEM_FRAME.get());
                        output.accept(OeuvItems.ILLUSTRATOR_SPAWN_EGG.get());

                        // The nine stickers are grouped at the end of the tab, after every other
                        // entry.
                        output.accept(OeuvItems.STICKER_AMPHIBIAN.get());
                        output.accept(OeuvItems.STICKER_AIR.get());
                        output.accept(OeuvItems.STICKER_WATER.get());
                        output.accept(OeuvItems.STICKER_NETHER.get());
                        output.accept(OeuvItems.STICKER_MELEE.get());
                        output.accept(OeuvItems.STICKER_BOW.get());
                        output.accept(OeuvItems.STICKER_LONGLASTING.get());
                        output.accept(OeuvItems.STICKER_HEALTH.get());
                        output.accept(OeuvItems.STICKER_SPEED.get());
                    })
                    .build()
    );


    public static void register(IEventBus eventBus) {
        CREATIVE_MODE_TAB.register(eventBus);
    }
}
