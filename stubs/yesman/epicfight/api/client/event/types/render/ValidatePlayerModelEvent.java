// Stand-in for Epic Fight's ValidatePlayerModelEvent.
package yesman.epicfight.api.client.event.types.render;

import yesman.epicfight.api.event.Event;
import yesman.epicfight.client.world.capabilites.entitypatch.player.AbstractClientPlayerPatch;

public class ValidatePlayerModelEvent extends Event {
    private final AbstractClientPlayerPatch<?> playerpatch;
    private boolean shouldRender;

    public ValidatePlayerModelEvent(AbstractClientPlayerPatch<?> playerpatch, boolean shouldRenderOriginal) {
        this.playerpatch = playerpatch;
        this.shouldRender = shouldRenderOriginal;
    }

    public AbstractClientPlayerPatch<?> getPlayerPatch() {
        return playerpatch;
    }

    public boolean getShouldRender() {
        return shouldRender;
    }

    public void setShouldRender(boolean shouldRender) {
        this.shouldRender = shouldRender;
    }
}
