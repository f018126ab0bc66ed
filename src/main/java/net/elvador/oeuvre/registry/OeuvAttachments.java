/*
 * Declares the player data attachment that stores each player's custom colour palette and
 * registers it on the mod event bus. The palette is saved with the player as a list of ints and
 * copied across death. A player with no stored palette gets the default built here, and the
 * server's palette handler requires later updates to keep that length.
 */
package net.elvador.oeuvre.registry;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class OeuvAttachments {

    private static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES = DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "oeuvre");

    // Defaults to 16 opaque white slots
    public static final Supplier<AttachmentType<List<Integer>>> CUSTOM_COLORS =
            ATTACHMENT_TYPES.register("custom_colors", () -> AttachmentType.<List<Integer>>builder(() -> new ArrayList<>(Collections.nCopies(16, 0xFFFFFFFF)))
                    .serialize(Codec.INT.listOf())
                    .copyOnDeath()
                    .build()
            );

    public static void register(IEventBus eventBus) {
        ATTACHMENT_TYPES.register(eventBus);
    }
}
