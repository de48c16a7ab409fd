// Stand-in for Figura's Lua runtime: only the avatar's vanilla_model settings.
package org.figuramc.figura.lua;

import org.figuramc.figura.lua.api.vanilla_model.VanillaModelAPI;

public class FiguraLuaRuntime {
    public VanillaModelAPI vanilla_model = new VanillaModelAPI();
}
