// Stand-in for Epic Fight's FirstPersonRenderer: it posts no PrepareModelEvent.
package yesman.epicfight.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;

import yesman.epicfight.client.mesh.HumanoidMesh;
import yesman.epicfight.client.renderer.patched.entity.PatchedLivingEntityRenderer;
import yesman.epicfight.client.world.capabilites.entitypatch.player.LocalPlayerPatch;

public class FirstPersonRenderer extends PatchedLivingEntityRenderer<LocalPlayer, LocalPlayerPatch, PlayerModel<LocalPlayer>, LivingEntityRenderer<LocalPlayer, PlayerModel<LocalPlayer>>, HumanoidMesh> {
    public FirstPersonRenderer(HumanoidMesh mesh) {
        super(mesh);
    }

    /**
     * Draws no mesh, unlike Epic Fight's first-person render, which draws the player's mesh posed
     * by the armature.
     */
    @Override
    public void render(LocalPlayer entity, LocalPlayerPatch entitypatch, LivingEntityRenderer<LocalPlayer, PlayerModel<LocalPlayer>> renderer, MultiBufferSource buffer, PoseStack poseStack, int packedLight, float partialTicks) {
        this.prepareModel(this.mesh, entity, entitypatch, renderer);
        this.renderCustomLayers(entity, entitypatch, buffer, poseStack, packedLight, partialTicks);
    }
}
