// Stand-in for Epic Fight's armor layer: initializes the armor mesh of each worn slot, where this mod's mixin
// injects. Nothing is drawn.
package yesman.epicfight.client.renderer.patched.layer;

import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;

import yesman.epicfight.api.client.model.SkinnedMesh;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.client.mesh.HumanoidMesh;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class WearableItemLayer<E extends LivingEntity, T extends LivingEntityPatch<E>, M extends HumanoidModel<E>, AM extends HumanoidMesh> extends PatchedLayer<E, T, M, HumanoidArmorLayer<E, M, M>> {
    private final Map<EquipmentSlot, SkinnedMesh> armorMeshes;

    public WearableItemLayer(Map<EquipmentSlot, SkinnedMesh> armorMeshes) {
        this.armorMeshes = armorMeshes;
    }

    @Override
    public void renderLayer(T entitypatch, E livingentity, HumanoidArmorLayer<E, M, M> vanillaLayer, PoseStack poseStack, MultiBufferSource buffer, int packedLight, OpenMatrix4f[] poses, float bob, float yRot, float xRot, float partialTicks) {
        // Every slot that has a mesh in the map is initialized whether or not the entity wears
        // anything there, and the entity argument is never read, whereas Epic Fight's armor layer
        // looks at the item worn in each slot.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            SkinnedMesh armorMesh = this.armorMeshes.get(slot);
            if (armorMesh == null) {
                continue;
            }
            armorMesh.initialize();
        }
    }
}
