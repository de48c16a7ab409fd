// Stand-in for the Minecraft client: its player, options, camera entity and entity renderers.
package net.minecraft.client;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.entity.Entity;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public final Options options = new Options();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private Entity cameraEntity;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public Entity getCameraEntity() {
        return cameraEntity;
    }

    public void setCameraEntity(Entity cameraEntity) {
        this.cameraEntity = cameraEntity;
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return entityRenderDispatcher;
    }

    /**
     * Only the glowing flag counts in this stub; Minecraft also outlines players for a spectator
     * who holds the spectator outline key.
     */
    public boolean shouldEntityAppearGlowing(Entity entity) {
        return entity.isCurrentlyGlowing();
    }
}
