// Stand-in for the game's EntityRenderDispatcher: builds the renderers on load and finds one per entity.
package net.minecraft.client.renderer.entity;

import java.util.Map;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.LayerDefinitions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderDispatcher {
    private Map<EntityType<?>, EntityRenderer<?>> renderers = Map.of();

    /** Builds every registered layer, then creates every registered renderer from them. */
    public void onResourceManagerReload() {
        EntityModelSet models = new EntityModelSet(LayerDefinitions.createRoots());
        renderers = EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context(models));
    }

    public Map<EntityType<?>, EntityRenderer<?>> getRenderers() { return renderers; }

    /** Null when the entity's type has no renderer. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        return (EntityRenderer<? super T>) renderers.get(entity.getType());
    }
}
