// Stand-in for Epic Fight's RenderEngine: holds the first-person renderer, which the host may create anew.
package yesman.epicfight.client.events.engine;

import yesman.epicfight.client.renderer.FirstPersonRenderer;

public class RenderEngine {
    private static final RenderEngine INSTANCE = new RenderEngine();

    private FirstPersonRenderer firstPersonRenderer;

    public static RenderEngine getInstance() {
        return INSTANCE;
    }

    public FirstPersonRenderer getFirstPersonRenderer() {
        return firstPersonRenderer;
    }

    public void setFirstPersonRenderer(FirstPersonRenderer firstPersonRenderer) {
        this.firstPersonRenderer = firstPersonRenderer;
    }
}
