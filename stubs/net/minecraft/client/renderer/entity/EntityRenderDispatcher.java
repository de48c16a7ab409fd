// Stand-in for Minecraft's EntityRenderDispatcher: the renderer of each entity.
package net.minecraft.client.renderer.entity;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;

public class EntityRenderDispatcher {
    private final Map<Entity, EntityRenderer<?>> renderers = new IdentityHashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        // Renderers are looked up by entity instance, and an entity with none set gives null;
        // Minecraft picks the renderer by entity type.
        return (EntityRenderer<? super T>) renderers.get(entity);
    }

    public void setRenderer(Entity entity, EntityRenderer<?> renderer) {
        renderers.put(entity, renderer);
    }
}
