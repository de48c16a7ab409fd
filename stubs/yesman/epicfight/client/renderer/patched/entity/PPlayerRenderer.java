// Stand-in for Epic Fight's PPlayerRenderer.
package yesman.epicfight.client.renderer.patched.entity;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;

import yesman.epicfight.client.mesh.HumanoidMesh;
import yesman.epicfight.client.world.capabilites.entitypatch.player.AbstractClientPlayerPatch;

public class PPlayerRenderer extends PatchedLivingEntityRenderer<AbstractClientPlayer, AbstractClientPlayerPatch<AbstractClientPlayer>, PlayerModel<AbstractClientPlayer>, PlayerRenderer, HumanoidMesh> {
    /**
     * Starts with no custom layers, while Epic Fight's PPlayerRenderer adds its patched armor and
     * item layers when built.
     */
    public PPlayerRenderer(HumanoidMesh mesh) {
        super(mesh);
    }
}
