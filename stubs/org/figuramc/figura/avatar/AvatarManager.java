// Stand-in for Figura's AvatarManager: the avatar of each entity, which the host puts in.
package org.figuramc.figura.avatar;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;

public class AvatarManager {
    private static final Map<Entity, Avatar> AVATARS = new IdentityHashMap<>();

    public static Avatar getAvatar(Entity entity) {
        return AVATARS.get(entity);
    }

    public static void setAvatar(Entity entity, Avatar avatar) {
        AVATARS.put(entity, avatar);
    }
}
