/*
 * Hooks Epic Fight's wearable item layer so a Figura avatar's armor visibility applies to each
 * armor mesh. The injection point is right after the mesh's initialize call, which shows every
 * part, so the avatar's hidden parts are set afterwards and not overwritten. MixinExtras @Local
 * captures the slot and the mesh from renderLayer's locals by type. That needs exactly one local
 * of each type to be in scope there. FiguraCompat.applyArmorVisibility then applies the edits.
 */
package moe.dravatro.figuraextrafight.mixin;

import com.llamalad7.mixinextras.sugar.Local;
import com.mojang.blaze3d.vertex.PoseStack;

import moe.dravatro.figuraextrafight.compat.FiguraCompat;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import yesman.epicfight.api.client.model.SkinnedMesh;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.client.renderer.patched.layer.WearableItemLayer;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

@Mixin(value = WearableItemLayer.class, remap = false)
public abstract class WearableItemLayerMixin {

    // Right after Epic Fight's armorMesh.initialize(), which shows every part of the slot's armor mesh
    @Inject(
            method = "renderLayer(Lyesman/epicfight/world/capabilities/entitypatch/LivingEntityPatch;Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/client/renderer/entity/layers/HumanoidArmorLayer;Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I[Lyesman/epicfight/api/utils/math/OpenMatrix4f;FFFF)V",
            at = @At(value = "INVOKE", target = "Lyesman/epicfight/api/client/model/SkinnedMesh;initialize()V", shift = At.Shift.AFTER)
    )
    private void figuraextrafight$applyArmorVisibility(LivingEntityPatch<?> entitypatch, LivingEntity livingentity, HumanoidArmorLayer<?, ?, ?> vanillaLayer, PoseStack poseStack, MultiBufferSource buffer, int packedLight, OpenMatrix4f[] poses, float bob, float yRot, float xRot, float partialTicks, CallbackInfo ci, @Local EquipmentSlot slot, @Local SkinnedMesh armorMesh) {
        // The tests expect slots other than the four armor slots to change nothing, and parts the
        // mesh lacks to be skipped.
        FiguraCompat.applyArmorVisibility(livingentity, slot, armorMesh);
    }
}
