// Stand-in for Minecraft's PlayerModel: the outer layer parts.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

/**
 * This stub has no slim-arm variant, so the sleeves always sit at the wide-arm pivots.
 */
public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {
    public final ModelPart leftSleeve = new ModelPart(5.0F, 2.0F, 0.0F);
    public final ModelPart rightSleeve = new ModelPart(-5.0F, 2.0F, 0.0F);
    public final ModelPart leftPants = new ModelPart(1.9F, 12.0F, 0.0F);
    public final ModelPart rightPants = new ModelPart(-1.9F, 12.0F, 0.0F);
    public final ModelPart jacket = new ModelPart(0.0F, 0.0F, 0.0F);
}
