// Stand-in for Figura's Permissions.
package org.figuramc.figura.permissions;

public class Permissions {
    public static final Permissions VANILLA_MODEL_EDIT = new Permissions();
}
