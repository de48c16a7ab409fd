// Stand-in for Figura's VanillaGroupPart: acts on each of its parts.
package org.figuramc.figura.lua.api.vanilla_model;

import java.util.List;

import net.minecraft.client.model.EntityModel;

public class VanillaGroupPart extends VanillaPart {
    private final List<VanillaPart> parts;

    /**
     * Setting the group's visibility does not reach its parts here, while Figura's group passes it
     * on to each part.
     */
    public VanillaGroupPart(VanillaPart... parts) {
        this.parts = List.of(parts);
    }

    @Override
    public void save(EntityModel<?> model) {
        parts.forEach(part -> part.save(model));
    }

    @Override
    public void preTransform(EntityModel<?> model) {
        parts.forEach(part -> part.preTransform(model));
    }

    @Override
    public void posTransform(EntityModel<?> model) {
        parts.forEach(part -> part.posTransform(model));
    }

    @Override
    public void restore(EntityModel<?> model) {
        parts.forEach(part -> part.restore(model));
    }
}
