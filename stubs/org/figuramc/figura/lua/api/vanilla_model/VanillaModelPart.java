// Stand-in for Figura's VanillaModelPart: saves, applies and restores the visibility of one vanilla model part.
package org.figuramc.figura.lua.api.vanilla_model;

import java.util.function.Function;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;

public class VanillaModelPart extends VanillaPart {
    private final Function<EntityModel<?>, ModelPart> part;
    private boolean savedVisible;

    public VanillaModelPart(Function<EntityModel<?>, ModelPart> part) {
        this.part = part;
    }

    /**
     * Only visibility is saved and later restored here; Figura's part also saves the pose it
     * changes.
     */
    @Override
    public void save(EntityModel<?> model) {
        ModelPart modelPart = part.apply(model);
        if (modelPart != null) {
            savedVisible = modelPart.visible;
        }
    }

    @Override
    public void preTransform(EntityModel<?> model) {
        ModelPart modelPart = part.apply(model);
        if (modelPart != null && getVisible() != null) {
            modelPart.visible = getVisible();
        }
    }

    // The stand-in edits only visibility, which preTransform has applied.
    @Override
    public void posTransform(EntityModel<?> model) {
    }

    @Override
    public void restore(EntityModel<?> model) {
        ModelPart modelPart = part.apply(model);
        if (modelPart != null) {
            modelPart.visible = savedVisible;
        }
    }
}
