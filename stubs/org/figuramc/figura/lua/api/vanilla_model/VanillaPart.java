// Stand-in for Figura's VanillaPart: a visibility, null while the avatar leaves it unset.
package org.figuramc.figura.lua.api.vanilla_model;

import net.minecraft.client.model.EntityModel;

public abstract class VanillaPart {
    private Boolean visible;

    public Boolean getVisible() {
        return visible;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

    public abstract void save(EntityModel<?> model);

    public abstract void preTransform(EntityModel<?> model);

    public abstract void posTransform(EntityModel<?> model);

    public abstract void restore(EntityModel<?> model);
}
