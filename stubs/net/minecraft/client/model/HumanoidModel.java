// Stand-in for Minecraft's HumanoidModel: its parts at their vanilla pivots, in pixels.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

/**
 * The parts here are built at fixed pivots, not baked from a layer definition as in Minecraft.
 */
public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    public final ModelPart head = new ModelPart(0.0F, 0.0F, 0.0F);
    public final ModelPart hat = new ModelPart(0.0F, 0.0F, 0.0F);
    public final ModelPart body = new ModelPart(0.0F, 0.0F, 0.0F);
    public final ModelPart rightArm = new ModelPart(-5.0F, 2.0F, 0.0F);
    public final ModelPart leftArm = new ModelPart(5.0F, 2.0F, 0.0F);
    public final ModelPart rightLeg = new ModelPart(-1.9F, 12.0F, 0.0F);
    public final ModelPart leftLeg = new ModelPart(1.9F, 12.0F, 0.0F);
}
