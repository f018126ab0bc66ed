// Stand-in for the game's TextureManager: textures registered by location.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    private final Map<ResourceLocation, AbstractTexture> byPath = new HashMap<>();
    private final Map<String, Integer> prefixCounts = new HashMap<>();

    /** A different texture already held at the location is closed and replaced. */
    public void register(ResourceLocation path, AbstractTexture texture) {
        AbstractTexture old = byPath.put(path, texture);
        if (old != null && old != texture) old.close();
    }

    /** Each call gets a new location, minecraft:dynamic/NAME_N, counting from 1 per name. */
    public ResourceLocation register(String name, DynamicTexture texture) {
        int count = prefixCounts.merge(name, 1, Integer::sum);
        ResourceLocation path = ResourceLocation.withDefaultNamespace("dynamic/" + name + "_" + count);
        register(path, texture);
        return path;
    }

    /**
     * Null when absent, while the game loads the texture instead.
     */
    public AbstractTexture getTexture(ResourceLocation path) { return byPath.get(path); }
}
