// Stand-in for Epic Fight's LocalPlayerPatch.
package yesman.epicfight.client.world.capabilites.entitypatch.player;

import net.minecraft.client.player.LocalPlayer;

import yesman.epicfight.api.model.Armature;

public class LocalPlayerPatch extends AbstractClientPlayerPatch<LocalPlayer> {
    public LocalPlayerPatch(LocalPlayer original, Armature armature) {
        super(original, armature);
    }
}
