// Stand-in for Epic Fight's LivingEntityPatch: the entity's armature.
package yesman.epicfight.world.capabilities.entitypatch;

import net.minecraft.world.entity.LivingEntity;

import yesman.epicfight.api.model.Armature;

/**
 * Keeps only the armature, unlike Epic Fight's fuller class.
 */
public abstract class LivingEntityPatch<T extends LivingEntity> extends EntityPatch<T> {
    private final Armature armature;

    protected LivingEntityPatch(T original, Armature armature) {
        super(original);
        this.armature = armature;
    }

    public Armature getArmature() {
        return armature;
    }
}
