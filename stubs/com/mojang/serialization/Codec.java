// Stand-in for Mojang's Codec: turns a value into the stand-in's saved tags and back, for the codecs the mod names.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;

public interface Codec<A> {
    /**
     * A wrong tag type throws here; Mojang's codecs return errors.
     */
    Codec<Integer> INT = of(IntTag::valueOf, tag -> ((IntTag) tag).getAsInt());

    Tag encode(A value);

    A decode(Tag tag);

    default Codec<List<A>> listOf() {
        return of(values -> values.stream().map(this::encode).collect(Collectors.toCollection(ListTag::new)),
                tag -> ((ListTag) tag).stream().map(this::decode).collect(Collectors.toCollection(ArrayList::new)));
    }

    static <A> Codec<A> of(Function<A, Tag> encoder, Function<Tag, A> decoder) {
        return new Codec<>() {
            @Override public Tag encode(A value) { return encoder.apply(value); }
            @Override public A decode(Tag tag) { return decoder.apply(tag); }
        };
    }
}
