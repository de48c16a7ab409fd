// Stand-in for Epic Fight's client event hooks.
package yesman.epicfight.api.client.event;

import yesman.epicfight.api.client.event.types.registry.RegisterPatchedRenderersEvent;
import yesman.epicfight.api.client.event.types.render.PrepareModelEvent;
import yesman.epicfight.api.client.event.types.render.ValidatePlayerModelEvent;
import yesman.epicfight.api.event.EventHook;

public final class EpicFightClientEventHooks {
    public static final class Registry {
        public static final EventHook<RegisterPatchedRenderersEvent.ModifyEntity> MODIFY_PATCHED_ENTITY = new EventHook<>();
    }

    public static final class Render {
        public static final EventHook<PrepareModelEvent> PREPARE_MODEL_TO_RENDER = new EventHook<>();
        public static final EventHook<ValidatePlayerModelEvent> VALIDATE_PLAYER_MODEL_TO_RENDER = new EventHook<>();
    }
}
