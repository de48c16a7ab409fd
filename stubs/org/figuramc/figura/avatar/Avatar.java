// Stand-in for Figura's Avatar. Figura's renderer is not rebuilt: each render event and each draw, with what
// the renderer was set up with and the vanilla model data it holds, is recorded in log, in order.
package org.figuramc.figura.avatar;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.Entity;

import org.figuramc.figura.lua.FiguraLuaRuntime;
import org.figuramc.figura.math.matrix.FiguraMat4;
import org.figuramc.figura.model.ParentType;
import org.figuramc.figura.model.VanillaModelData;
import org.figuramc.figura.model.rendering.AvatarRenderer;
import org.figuramc.figura.model.rendering.PartFilterScheme;
import org.figuramc.figura.permissions.PermissionPack;

public class Avatar {
    public boolean loaded;
    public AvatarRenderer renderer;
    public FiguraLuaRuntime luaRuntime;
    public final PermissionPack.PlayerPermissionPack permissions = new PermissionPack.PlayerPermissionPack();
    public final List<Object> log = new ArrayList<>();

    public void renderEvent(float delta, FiguraMat4 pose) {
        // This event is logged even without a Lua runtime, while Figura runs the script's render
        // event only for a loaded avatar with a runtime.
        log.add(new RenderEvent("renderEvent", pose));
    }

    public void postRenderEvent(float delta, FiguraMat4 pose) {
        log.add(new RenderEvent("postRenderEvent", pose));
    }

    public void render(Entity entity, float yaw, float delta, float alpha, PoseStack stack, MultiBufferSource bufferSource, int light, int overlay, LivingEntityRenderer<?, ?> entityRenderer, PartFilterScheme filter, boolean translucent, boolean glowing) {
        // A draw is logged whether or not the avatar has loaded, and a null renderer throws here;
        // Figura's render returns early in both cases.
        renderer.vanillaModelData.update(entityRenderer);
        renderer.yaw = yaw;
        renderer.entity = entity;
        renderer.setupRenderer(filter, bufferSource, stack, delta, light, alpha, overlay, translucent, glowing);
        render();
    }

    private void render() {
        Map<ParentType, VanillaModelData.PartData> parts = new EnumMap<>(ParentType.class);
        renderer.vanillaModelData.partMap.forEach((type, data) -> parts.put(type, new VanillaModelData.PartData(data)));
        log.add(new Draw(renderer.currentFilterScheme, renderer.alpha, renderer.translucent, renderer.glowing, renderer.ignoreVanillaVisibility, parts));
    }

    public record RenderEvent(String name, FiguraMat4 pose) {
    }

    public record Draw(PartFilterScheme filter, float alpha, boolean translucent, boolean glowing, boolean ignoreVanillaVisibility, Map<ParentType, VanillaModelData.PartData> parts) {
    }
}
