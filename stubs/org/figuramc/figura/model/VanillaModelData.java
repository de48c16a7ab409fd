// Stand-in for Figura's VanillaModelData: position (pixels), rotation (degrees), scale and visibility of the
// vanilla model's parts, read from the entity's renderer.
package org.figuramc.figura.model;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;

import org.figuramc.figura.math.vector.FiguraVec3;

public class VanillaModelData {
    public final Map<ParentType, PartData> partMap = new EnumMap<>(ParentType.class);

    public void update(LivingEntityRenderer<?, ?> renderer) {
        if (renderer.getModel() instanceof HumanoidModel<?> model) {
            read(ParentType.Head, model.head);
            read(ParentType.Body, model.body);
            read(ParentType.LeftArm, model.leftArm);
            read(ParentType.RightArm, model.rightArm);
            read(ParentType.LeftLeg, model.leftLeg);
            read(ParentType.RightLeg, model.rightLeg);
        }
    }

    private void read(ParentType type, ModelPart part) {
        PartData data = partMap.computeIfAbsent(type, key -> new PartData());
        data.pos.set(part.x, part.y, part.z);
        data.rot.set(Math.toDegrees(part.xRot), Math.toDegrees(part.yRot), Math.toDegrees(part.zRot));
        data.scale.set(part.xScale, part.yScale, part.zScale);
        data.visible = part.visible;
    }

    public static class PartData {
        public final FiguraVec3 pos = new FiguraVec3();
        public final FiguraVec3 rot = new FiguraVec3();
        public final FiguraVec3 scale = new FiguraVec3();
        public boolean visible;

        public PartData() {
        }

        public PartData(PartData other) {
            pos.set(other.pos.x, other.pos.y, other.pos.z);
            rot.set(other.rot.x, other.rot.y, other.rot.z);
            scale.set(other.scale.x, other.scale.y, other.scale.z);
            visible = other.visible;
        }

        @Override
        public String toString() {
            return "pos=" + pos + " rot=" + rot + " scale=" + scale + " visible=" + visible;
        }
    }
}
