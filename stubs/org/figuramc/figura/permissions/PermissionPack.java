// Stand-in for Figura's PermissionPack: the value set for each permission, 0 when unset.
package org.figuramc.figura.permissions;

import java.util.HashMap;
import java.util.Map;

public abstract class PermissionPack {
    private final Map<Permissions, Integer> values = new HashMap<>();

    public int get(Permissions permission) {
        return values.getOrDefault(permission, 0);
    }

    public void set(Permissions permission, int value) {
        values.put(permission, value);
    }

    public static class PlayerPermissionPack extends PermissionPack {
    }
}
