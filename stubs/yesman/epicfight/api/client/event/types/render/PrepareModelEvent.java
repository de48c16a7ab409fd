// Stand-in for Epic Fight's PrepareModelEvent.
package yesman.epicfight.api.client.event.types.render;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;

import yesman.epicfight.api.client.model.SkinnedMesh;
import yesman.epicfight.api.event.Event;
import yesman.epicfight.client.renderer.patched.entity.PatchedEntityRenderer;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class PrepareModelEvent extends Event {
    private final SkinnedMesh mesh;
    private final LivingEntityPatch<?> entitypatch;

    /**
     * This drops the renderer, buffer, pose stack, light and partial ticks, which Epic Fight's
     * event keeps.
     */
    public PrepareModelEvent(PatchedEntityRenderer<?, ?, ?, ?> renderer, SkinnedMesh mesh, LivingEntityPatch<?> entitypatch, MultiBufferSource buffer, PoseStack poseStack, int packedLight, float partialTicks) {
        this.mesh = mesh;
        this.entitypatch = entitypatch;
    }

    public SkinnedMesh getMesh() {
        return mesh;
    }

    public LivingEntityPatch<?> getEntityPatch() {
        return entitypatch;
    }
}
