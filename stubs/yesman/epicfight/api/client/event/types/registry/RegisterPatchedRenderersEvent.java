// Stand-in for Epic Fight's RegisterPatchedRenderersEvent: hands out the patched renderer of each entity type.
package yesman.epicfight.api.client.event.types.registry;

import java.util.Map;

import net.minecraft.world.entity.EntityType;

import yesman.epicfight.api.event.Event;
import yesman.epicfight.client.renderer.patched.entity.PatchedEntityRenderer;

public abstract class RegisterPatchedRenderersEvent extends Event {
    public static class ModifyEntity extends RegisterPatchedRenderersEvent {
        private final Map<EntityType<?>, PatchedEntityRenderer<?, ?, ?, ?>> renderers;

        public ModifyEntity(Map<EntityType<?>, PatchedEntityRenderer<?, ?, ?, ?>> renderers) {
            this.renderers = renderers;
        }

        @SuppressWarnings("rawtypes")
        public PatchedEntityRenderer get(EntityType<?> entityType) {
            return renderers.get(entityType);
        }
    }
}
