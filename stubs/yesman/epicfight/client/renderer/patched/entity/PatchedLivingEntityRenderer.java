// Stand-in for Epic Fight's PatchedLivingEntityRenderer: prepares its mesh, posts PREPARE_MODEL_TO_RENDER,
// then renders its custom layers with the armature's pose matrices. Nothing is drawn.
package yesman.epicfight.client.renderer.patched.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.LivingEntity;

import yesman.epicfight.api.client.event.EpicFightClientEventHooks;
import yesman.epicfight.api.client.event.types.render.PrepareModelEvent;
import yesman.epicfight.api.client.model.SkinnedMesh;
import yesman.epicfight.client.renderer.patched.layer.PatchedLayer;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public abstract class PatchedLivingEntityRenderer<E extends LivingEntity, T extends LivingEntityPatch<E>, M extends EntityModel<E>, R extends LivingEntityRenderer<E, M>, AM extends SkinnedMesh>
        extends PatchedEntityRenderer<E, T, R, AM> {
    public final List<PatchedLayer<E, T, M, ? extends RenderLayer<E, M>>> customLayers = new ArrayList<>();
    protected final AM mesh;

    protected PatchedLivingEntityRenderer(AM mesh) {
        this.mesh = mesh;
    }

    public void render(E entity, T entitypatch, R renderer, MultiBufferSource buffer, PoseStack poseStack, int packedLight, float partialTicks) {
        this.prepareVanillaModel(entity, renderer.getModel(), renderer, partialTicks);
        this.prepareModel(this.mesh, entity, entitypatch, renderer);
        EpicFightClientEventHooks.Render.PREPARE_MODEL_TO_RENDER.post(new PrepareModelEvent(this, this.mesh, entitypatch, buffer, poseStack, packedLight, partialTicks));
        this.renderCustomLayers(entity, entitypatch, buffer, poseStack, packedLight, partialTicks);
    }

    // Epic Fight poses the vanilla model here; the stand-in leaves it as it is.
    protected void prepareVanillaModel(E entity, M model, LivingEntityRenderer<E, M> renderer, float partialTicks) {
    }

    protected void prepareModel(AM mesh, E entity, T entitypatch, R renderer) {
        mesh.initialize();
    }

    protected void renderCustomLayers(E entity, T entitypatch, MultiBufferSource buffer, PoseStack poseStack, int packedLight, float partialTicks) {
        for (PatchedLayer<E, T, M, ?> layer : customLayers) {
            // Passes a bob and pitch of zero and the entity's own yaw, while Epic Fight computes
            // bob, head yaw and head pitch from the entity.
            layer.render(entitypatch, entity, null, poseStack, buffer, packedLight, entitypatch.getArmature().getPoseMatrices(), 0.0F, entity.getYRot(), 0.0F, partialTicks);
        }
    }

    public void addCustomLayer(PatchedLayer<E, T, M, ? extends RenderLayer<E, M>> layer) {
        customLayers.add(layer);
    }
}
