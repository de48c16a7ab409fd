// Stand-in for Minecraft's LivingEntityRenderer, with the invoker Epic Fight's mixin adds to it.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.LivingEntity;

import yesman.epicfight.mixin.client.MixinLivingEntityRenderer;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> implements MixinLivingEntityRenderer {
    protected M model;

    /**
     * Minecraft's constructor also takes a renderer context and a shadow radius.
     */
    protected LivingEntityRenderer(M model) {
        this.model = model;
    }

    public M getModel() {
        return model;
    }

    protected boolean isBodyVisible(T entity) {
        return !entity.isInvisible();
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean invokeIsBodyVisible(LivingEntity entity) {
        return isBodyVisible((T) entity);
    }
}
