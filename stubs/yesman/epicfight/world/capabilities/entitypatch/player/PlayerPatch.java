// Stand-in for Epic Fight's PlayerPatch.
package yesman.epicfight.world.capabilities.entitypatch.player;

import net.minecraft.world.entity.player.Player;

import yesman.epicfight.api.model.Armature;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/**
 * Adds nothing here; Epic Fight's PlayerPatch also tracks stamina.
 */
public abstract class PlayerPatch<T extends Player> extends LivingEntityPatch<T> {
    protected PlayerPatch(T original, Armature armature) {
        super(original, armature);
    }
}
