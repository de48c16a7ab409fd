// Stand-in for Epic Fight's invoker mixin of LivingEntityRenderer; the stand-in renderer implements it.
package yesman.epicfight.mixin.client;

import net.minecraft.world.entity.LivingEntity;

public interface MixinLivingEntityRenderer {
    boolean invokeIsBodyVisible(LivingEntity entity);
}
