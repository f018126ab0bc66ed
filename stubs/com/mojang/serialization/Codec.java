// Stand-in for Mojang's Codec: it names a value's saved form; the stand-in host saves through CompoundTag instead.
package com.mojang.serialization;

import java.util.List;

public interface Codec<A> {
    Codec<Integer> INT = new Codec<>() {};

    default Codec<List<A>> listOf() { return new Codec<>() {}; }
}
