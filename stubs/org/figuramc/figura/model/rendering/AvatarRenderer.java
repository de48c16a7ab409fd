// Stand-in for Figura's AvatarRenderer: keeps what setupRenderer is given.
package org.figuramc.figura.model.rendering;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;

import org.figuramc.figura.model.VanillaModelData;

public abstract class AvatarRenderer {
    public Entity entity;
    public float yaw;
    public VanillaModelData vanillaModelData = new VanillaModelData();
    public boolean ignoreVanillaVisibility;
    public PartFilterScheme currentFilterScheme;
    public float alpha;
    public boolean translucent;
    public boolean glowing;

    /**
     * Only the filter, alpha, translucency and glow are kept; Figura's renderer also keeps the
     * buffers, matrices, delta, light and overlay.
     */
    public void setupRenderer(PartFilterScheme currentFilterScheme, MultiBufferSource bufferSource, PoseStack matrices, float tickDelta, int light, float alpha, int overlay, boolean translucent, boolean glowing) {
        this.currentFilterScheme = currentFilterScheme;
        this.alpha = alpha;
        this.translucent = translucent;
        this.glowing = glowing;
    }
}
