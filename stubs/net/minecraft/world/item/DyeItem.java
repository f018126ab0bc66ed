// Stand-in for the game's DyeItem: the dye of one colour.
package net.minecraft.world.item;

import java.util.EnumMap;
import java.util.Map;
import java.util.Objects;

public class DyeItem extends Item {
    private static final Map<DyeColor, DyeItem> ITEM_BY_COLOR = new EnumMap<>(DyeColor.class);
    private final DyeColor dyeColor;

    public DyeItem(DyeColor dyeColor, Item.Properties properties) {
        super(properties);
        this.dyeColor = dyeColor;
        ITEM_BY_COLOR.put(dyeColor, this);
    }


    public static DyeItem byColor(DyeColor color) {
        Objects.requireNonNull(Items.AIR); // the game registers its dyes at startup; touching Items does it here
        return ITEM_BY_COLOR.get(color);
    }
}
