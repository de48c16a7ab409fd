/*
 * Brackets each Epic Fight patched living-entity render with FiguraCompat's hooks.
 * beginEntityRender runs at the start of render with the caller's untouched pose stack.
 * prepareVanillaModel runs once Epic Fight has posed the vanilla model. restoreVanillaModel and
 * then endEntityRender run at each return, the reverse of the opening order. remap is off, so the
 * target names are used as written.
 */
package moe.dravatro.figuraextrafight.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import moe.dravatro.figuraextrafight.compat.FiguraCompat;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import yesman.epicfight.client.renderer.patched.entity.PatchedLivingEntityRenderer;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

@Mixin(value = PatchedLivingEntityRenderer.class, remap = false)
public abstract class PatchedLivingEntityRendererMixin {

    /**
     * Full descriptor shared by the begin and end injections; it must match render's exact
     * parameter list, or neither injection finds its target.
     */
    private static final String RENDER = "render(Lnet/minecraft/world/entity/LivingEntity;Lyesman/epicfight/world/capabilities/entitypatch/LivingEntityPatch;Lnet/minecraft/client/renderer/entity/LivingEntityRenderer;Lnet/minecraft/client/renderer/MultiBufferSource;Lcom/mojang/blaze3d/vertex/PoseStack;IF)V";

    // Before Epic Fight moves the pose stack, so the pose handed to Figura is relative to it
    @Inject(method = RENDER, at = @At("HEAD"))
    private void figuraextrafight$beginRender(LivingEntity entity, LivingEntityPatch<?> entitypatch, LivingEntityRenderer<?, ?> renderer, MultiBufferSource buffer, PoseStack poseStack, int packedLight, float partialTicks, CallbackInfo ci) {
        FiguraCompat.beginEntityRender(entity, poseStack);
    }

    // After Epic Fight has posed the vanilla model
    @Inject(method = "prepareVanillaModel", at = @At("TAIL"))
    private void figuraextrafight$prepareVanillaModel(LivingEntity entity, EntityModel<?> model, LivingEntityRenderer<?, ?> renderer, float partialTicks, CallbackInfo ci) {
        FiguraCompat.prepareVanillaModel(entity, renderer);
    }

    /**
     * RETURN injects before each return instruction, so a render that throws skips both calls.
     */
    @Inject(method = RENDER, at = @At("RETURN"))
    private void figuraextrafight$endRender(LivingEntity entity, LivingEntityPatch<?> entitypatch, LivingEntityRenderer<?, ?> renderer, MultiBufferSource buffer, PoseStack poseStack, int packedLight, float partialTicks, CallbackInfo ci) {
        // Restoring comes before ending, undoing the hooks in the reverse of the order they
        // started.
        FiguraCompat.restoreVanillaModel(entity, renderer);
        FiguraCompat.endEntityRender(entity);
    }
}
