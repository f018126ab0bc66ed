// Stand-in for NeoForge's DeferredHolder: a registry entry named before it exists; it binds to the registered value on first use.
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

/**
 * Unlike NeoForge's holder, this stub overrides neither equals nor hashCode, so two holders for
 * the same key are unequal.
 */
public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    protected final ResourceKey<R> key;
    private Holder.Reference<R> holder;

    protected DeferredHolder(ResourceKey<R> key) { this.key = key; }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation id) {
        return new DeferredHolder<>(ResourceKey.create(registryKey, id));
    }

    @SuppressWarnings("unchecked")
    private Holder.Reference<R> bind() {
        if (holder == null) {
            Registry<R> registry = (Registry<R>) BuiltInRegistries.REGISTRIES.get(ResourceKey.createRegistryKey(key.registry()));
            if (registry == null) throw new IllegalStateException("Unknown registry " + key.registry());
            holder = registry.getHolder(key).orElseThrow(() -> new IllegalStateException("Registry entry not present: " + key.location()));
        }
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override public T get() { return (T) bind().value(); }
    @Override public R value() { return get(); }
    public ResourceLocation getId() { return key.location(); }
    public ResourceKey<R> getKey() { return key; }

    @Override public Optional<ResourceKey<R>> unwrapKey() { return Optional.of(key); }
    @Override public boolean is(ResourceKey<R> other) { return key.equals(other); }
    @Override public boolean is(TagKey<R> tag) { return bind().is(tag); }
    @Override public String toString() { return "DeferredHolder{" + key + "}"; }
}
