// Stand-in for Epic Fight's EntityPatch.
package yesman.epicfight.world.capabilities.entitypatch;

import net.minecraft.world.entity.Entity;

public abstract class EntityPatch<T extends Entity> {
    private final T original;

    protected EntityPatch(T original) {
        this.original = original;
    }

    public final T getOriginal() {
        return original;
    }
}
