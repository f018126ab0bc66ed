// Stand-in for the game's ListTag: a list of saved values.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    public CompoundTag getCompound(int index) {
        // A negative index throws here; the game gives an empty compound.
        return index < size() && get(index) instanceof CompoundTag tag ? tag : new CompoundTag();
    }
}
