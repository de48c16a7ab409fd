// Stand-in for Figura's vanilla_model API: the player's parts and the armor parts, and their groups.
package org.figuramc.figura.lua.api.vanilla_model;

import java.util.function.Function;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;

/**
 * Holds only the player and armor parts and their groups, while Figura's API also has groups such
 * as ALL, CAPE and ELYTRA.
 */
public class VanillaModelAPI {
    public final VanillaModelPart HEAD = humanoid(model -> model.head);
    public final VanillaModelPart BODY = humanoid(model -> model.body);
    public final VanillaModelPart LEFT_ARM = humanoid(model -> model.leftArm);
    public final VanillaModelPart RIGHT_ARM = humanoid(model -> model.rightArm);
    public final VanillaModelPart LEFT_LEG = humanoid(model -> model.leftLeg);
    public final VanillaModelPart RIGHT_LEG = humanoid(model -> model.rightLeg);
    public final VanillaModelPart HAT = humanoid(model -> model.hat);
    public final VanillaModelPart JACKET = player(model -> model.jacket);
    public final VanillaModelPart LEFT_SLEEVE = player(model -> model.leftSleeve);
    public final VanillaModelPart RIGHT_SLEEVE = player(model -> model.rightSleeve);
    public final VanillaModelPart LEFT_PANTS = player(model -> model.leftPants);
    public final VanillaModelPart RIGHT_PANTS = player(model -> model.rightPants);

    public final VanillaModelPart HELMET_HEAD = humanoid(model -> model.head);
    public final VanillaModelPart HELMET_HAT = humanoid(model -> model.hat);
    public final VanillaModelPart CHESTPLATE_BODY = humanoid(model -> model.body);
    public final VanillaModelPart CHESTPLATE_LEFT_ARM = humanoid(model -> model.leftArm);
    public final VanillaModelPart CHESTPLATE_RIGHT_ARM = humanoid(model -> model.rightArm);
    public final VanillaModelPart LEGGINGS_BODY = humanoid(model -> model.body);
    public final VanillaModelPart LEGGINGS_LEFT_LEG = humanoid(model -> model.leftLeg);
    public final VanillaModelPart LEGGINGS_RIGHT_LEG = humanoid(model -> model.rightLeg);
    public final VanillaModelPart BOOTS_LEFT_LEG = humanoid(model -> model.leftLeg);
    public final VanillaModelPart BOOTS_RIGHT_LEG = humanoid(model -> model.rightLeg);

    public final VanillaGroupPart PLAYER = new VanillaGroupPart(HEAD, BODY, LEFT_ARM, RIGHT_ARM, LEFT_LEG, RIGHT_LEG, HAT, JACKET, LEFT_SLEEVE, RIGHT_SLEEVE, LEFT_PANTS, RIGHT_PANTS);
    public final VanillaGroupPart HELMET = new VanillaGroupPart(HELMET_HEAD, HELMET_HAT);
    public final VanillaGroupPart CHESTPLATE = new VanillaGroupPart(CHESTPLATE_BODY, CHESTPLATE_LEFT_ARM, CHESTPLATE_RIGHT_ARM);
    public final VanillaGroupPart LEGGINGS = new VanillaGroupPart(LEGGINGS_BODY, LEGGINGS_LEFT_LEG, LEGGINGS_RIGHT_LEG);
    public final VanillaGroupPart BOOTS = new VanillaGroupPart(BOOTS_LEFT_LEG, BOOTS_RIGHT_LEG);

    private static VanillaModelPart humanoid(Function<HumanoidModel<?>, ModelPart> part) {
        return new VanillaModelPart(model -> model instanceof HumanoidModel<?> humanoid ? part.apply(humanoid) : null);
    }

    private static VanillaModelPart player(Function<PlayerModel<?>, ModelPart> part) {
        return new VanillaModelPart(model -> model instanceof PlayerModel<?> player ? part.apply(player) : null);
    }
}
