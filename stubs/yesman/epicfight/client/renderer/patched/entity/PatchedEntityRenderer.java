// Stand-in for Epic Fight's PatchedEntityRenderer.
package yesman.epicfight.client.renderer.patched.entity;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.LivingEntity;

import yesman.epicfight.api.client.model.SkinnedMesh;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/**
 * Empty here, unlike Epic Fight's PatchedEntityRenderer, which declares render.
 */
public abstract class PatchedEntityRenderer<E extends LivingEntity, T extends LivingEntityPatch<E>, R extends EntityRenderer<E>, AM extends SkinnedMesh> {
}
