// Stand-in for the loader's DeferredSpawnEggItem: a spawn egg for a mob type that is resolved later.
package net.neoforged.neoforge.common;

import java.util.function.Supplier;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;

public class DeferredSpawnEggItem extends Item {
    public DeferredSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor, Item.Properties props) {
        // The type and colours are ignored here; NeoForge's egg spawns that mob and is tinted with
        // them.
        super(props);
    }
}
