/*
 * Bridges Figura avatars into Epic Fight's animated player rendering on the client. initClient
 * builds a reflective FiguraBridge and registers three Epic Fight client hooks: renderer
 * registration adds a third-person and a first-person Figura layer, model preparation copies
 * Figura vanilla-part visibility onto the skinned humanoid mesh, and player-model validation hides
 * Epic Fight's own body for the camera player in first person once the avatar has loaded. Outside
 * render code wraps each entity render with static calls: beginEntityRender records a base pose
 * that later makes Figura's pose matrix relative, and prepareVanillaModel must be paired with
 * restoreVanillaModel because the prepared avatar is kept in an identity map between the two.
 * While drawing, the layers pass Epic Fight joint poses to Figura in two ways: through
 * FiguraMatrixBridge, and by rewriting Figura's vanilla part data before its renderer runs.
 */
package moe.dravatro.figuraextrafight.compat;

import com.mojang.blaze3d.vertex.PoseStack;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import moe.dravatro.figuraextrafight.FiguraExtraFight;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.figuramc.figura.avatar.Avatar;
import org.figuramc.figura.avatar.AvatarManager;
import org.figuramc.figura.lua.api.vanilla_model.VanillaGroupPart;
import org.figuramc.figura.lua.api.vanilla_model.VanillaModelAPI;
import org.figuramc.figura.lua.api.vanilla_model.VanillaPart;
import org.joml.Matrix4f;
import org.joml.Vector3f;

import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.client.event.EpicFightClientEventHooks;
import yesman.epicfight.api.client.event.types.registry.RegisterPatchedRenderersEvent;
import yesman.epicfight.api.client.event.types.render.PrepareModelEvent;
import yesman.epicfight.api.client.event.types.render.ValidatePlayerModelEvent;
import yesman.epicfight.api.client.model.SkinnedMesh;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.api.utils.math.Vec3f;
import yesman.epicfight.client.events.engine.RenderEngine;
import yesman.epicfight.client.mesh.HumanoidMesh;
import yesman.epicfight.client.renderer.FirstPersonRenderer;
import yesman.epicfight.client.renderer.patched.entity.PPlayerRenderer;
import yesman.epicfight.client.renderer.patched.layer.PatchedLayer;
import yesman.epicfight.client.world.capabilites.entitypatch.player.AbstractClientPlayerPatch;
import yesman.epicfight.client.world.capabilites.entitypatch.player.LocalPlayerPatch;
import yesman.epicfight.mixin.client.MixinLivingEntityRenderer;

public class FiguraCompat {

    /**
     * Set by initClient and null before that call. When reflection fails it holds an instance
     * whose handles are all null, and bridge() reports that instance as unavailable.
     */
    private static FiguraBridge bridge;
    /**
     * Remembers, by reference, the first-person renderer that already received the Figura layer.
     * Repeated modify events for the same instance then do not stack duplicate layers, and a newly
     * created renderer still gets one.
     */
    private static FirstPersonRenderer firstPersonRendererWithFiguraLayer;
    /**
     * Avatars whose vanilla model was pre-transformed by prepareVanillaModel, keyed by entity
     * identity rather than equals. An entry exists only between a successful prepare and the
     * matching restoreVanillaModel, which removes it.
     */
    private static final Map<LivingEntity, Object> PREPARED_AVATARS = new IdentityHashMap<>();
    /**
     * Copy of the pose stack's top matrix taken when an entity render begins, keyed by entity
     * identity. createPoseMatrix uses it to express the layer's pose relative to where that entity
     * render started.
     */
    private static final Map<LivingEntity, Matrix4f> RENDER_BASE_POSES = new IdentityHashMap<>();

    /**
     * Builds the reflective bridge first and then registers the three hooks. Only the renderer
     * hook reads the bridge, and it adds no layers when the bridge is unavailable.
     */
    @OnlyIn(Dist.CLIENT)
    public static void initClient() {
        FiguraExtraFight.LOGGER.info("FiguraCompat initClient");
        bridge = FiguraBridge.create();
        EpicFightClientEventHooks.Registry.MODIFY_PATCHED_ENTITY.registerEvent(FiguraCompat::onModifyPatchedEntity);
        EpicFightClientEventHooks.Render.PREPARE_MODEL_TO_RENDER.registerEvent(FiguraCompat::onPrepareModel);
        EpicFightClientEventHooks.Render.VALIDATE_PLAYER_MODEL_TO_RENDER.registerEvent(FiguraCompat::onValidatePlayerModel);
    }

    /**
     * Adds the Figura layers only when reflection succeeded, so an absent or mismatched Figura
     * leaves Epic Fight's renderers unchanged. The third-person layer is added only when the
     * patched renderer for EntityType.PLAYER is a PPlayerRenderer.
     */
    @OnlyIn(Dist.CLIENT)
    private static void onModifyPatchedEntity(RegisterPatchedRenderersEvent.ModifyEntity event) {
        if (!bridgeAvailable()) {
            return;
        }

        if (event.get(EntityType.PLAYER) instanceof PPlayerRenderer playerRenderer) {
            playerRenderer.addCustomLayer(new EpicFightFiguraLayer());
        }

        // The first person renderer may be recreated; only add the layer once per instance
        FirstPersonRenderer firstPersonRenderer = RenderEngine.getInstance().getFirstPersonRenderer();
        if (firstPersonRenderer != null && firstPersonRenderer != firstPersonRendererWithFiguraLayer) {
            firstPersonRenderer.addCustomLayer(new EpicFightFiguraFirstPersonLayer());
            firstPersonRendererWithFiguraLayer = firstPersonRenderer;
        }
    }

    /**
     * Stops Epic Fight from drawing its player model when three things hold: the player is the
     * camera entity, the camera is in first person, and the player's Figura avatar exists and has
     * loaded. Other players, third-person views and unloaded avatars keep the normal model.
     */
    @OnlyIn(Dist.CLIENT)
    private static void onValidatePlayerModel(ValidatePlayerModelEvent event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.getCameraEntity() != event.getPlayerPatch().getOriginal()) {
            return;
        }
        if (!mc.options.getCameraType().isFirstPerson()) {
            return;
        }
        Avatar avatar = AvatarManager.getAvatar(event.getPlayerPatch().getOriginal());
        if (avatar != null && avatar.loaded) {
            event.setShouldRender(false);
        }
    }

    /**
     * Mirrors visibility set through the avatar's Lua vanilla_model API onto Epic Fight's humanoid
     * mesh before it renders. Non-humanoid meshes and avatars without a Lua runtime are skipped.
     * Twelve parts are mapped one to one, covering the base limbs and the outer layers.
     */
    @OnlyIn(Dist.CLIENT)
    private static void onPrepareModel(PrepareModelEvent event) {
        if (!(event.getMesh() instanceof HumanoidMesh humanoidMesh)) {
            return;
        }

        LivingEntity entity = event.getEntityPatch().getOriginal();
        Avatar avatar = AvatarManager.getAvatar(entity);
        if (avatar == null || avatar.luaRuntime == null) {
            return;
        }

        VanillaModelAPI vm = avatar.luaRuntime.vanilla_model;

        applyVisible(humanoidMesh.head, vm.HEAD);
        applyVisible(humanoidMesh.torso, vm.BODY);
        applyVisible(humanoidMesh.leftArm, vm.LEFT_ARM);
        applyVisible(humanoidMesh.rightArm, vm.RIGHT_ARM);
        applyVisible(humanoidMesh.leftLeg, vm.LEFT_LEG);
        applyVisible(humanoidMesh.rightLeg, vm.RIGHT_LEG);
        applyVisible(humanoidMesh.hat, vm.HAT);
        applyVisible(humanoidMesh.jacket, vm.JACKET);
        applyVisible(humanoidMesh.leftSleeve, vm.LEFT_SLEEVE);
        applyVisible(humanoidMesh.rightSleeve, vm.RIGHT_SLEEVE);
        applyVisible(humanoidMesh.leftPants, vm.LEFT_PANTS);
        applyVisible(humanoidMesh.rightPants, vm.RIGHT_PANTS);
    }

    /**
     * A null visibility leaves the mesh part exactly as it was. Otherwise the part is hidden only
     * when visibility is false, so true also un-hides a part that was hidden earlier.
     */
    private static void applyVisible(SkinnedMesh.SkinnedMeshPart part, VanillaPart vp) {
        Boolean visible = vp.getVisible();
        if (visible == null) {
            return;
        }
        part.setHidden(visible == false);
    }

    /**
     * Public entry point for armor rendering code. It applies the avatar's armor visibility for
     * one equipment slot to an Epic Fight armor mesh, and does nothing when the entity has no
     * avatar or no Lua runtime.
     */
    public static void applyArmorVisibility(LivingEntity entity, EquipmentSlot slot, SkinnedMesh armorMesh) {
        Avatar avatar = AvatarManager.getAvatar(entity);
        if (avatar == null || avatar.luaRuntime == null) {
            return;
        }

        VanillaModelAPI vm = avatar.luaRuntime.vanilla_model;
        // Only the four armor slots map to a group. Hand and other slots give null and fall
        // through to the per-part switch, whose default branch does nothing.
        VanillaGroupPart part = switch (slot) {
            case HEAD -> vm.HELMET;
            case CHEST -> vm.CHESTPLATE;
            case LEGS -> vm.LEGGINGS;
            case FEET -> vm.BOOTS;
            default -> null;
        };
        // A visibility set on the whole armor group overrides the individual parts
        if (part != null) {
            Boolean groupVisible = part.getVisible();
            if (groupVisible != null) {
                boolean hidden = groupVisible == false;
                // Applies the group value to every part of the mesh, including parts that none of
                // the per-part names below cover.
                armorMesh.getAllParts().forEach(p -> p.setHidden(hidden));
                return;
            }
        }

        // These names must match the armor mesh's part names. applyArmorPart checks hasPart, so a
        // name the mesh lacks is skipped rather than failing.
        switch (slot) {
            case HEAD -> {
                applyArmorPart(armorMesh, "head", vm.HELMET_HEAD);
                applyArmorPart(armorMesh, "hat", vm.HELMET_HAT);
            }
            case CHEST -> {
                applyArmorPart(armorMesh, "torso", vm.CHESTPLATE_BODY);
                applyArmorPart(armorMesh, "leftArm", vm.CHESTPLATE_LEFT_ARM);
                applyArmorPart(armorMesh, "rightArm", vm.CHESTPLATE_RIGHT_ARM);
            }
            case LEGS -> {
                applyArmorPart(armorMesh, "torso", vm.LEGGINGS_BODY);
                applyArmorPart(armorMesh, "leftLeg", vm.LEGGINGS_LEFT_LEG);
                applyArmorPart(armorMesh, "rightLeg", vm.LEGGINGS_RIGHT_LEG);
            }
            case FEET -> {
                applyArmorPart(armorMesh, "leftLeg", vm.BOOTS_LEFT_LEG);
                applyArmorPart(armorMesh, "rightLeg", vm.BOOTS_RIGHT_LEG);
            }
            default -> {}
        }
    }

    /**
     * Does nothing when the avatar has not set this part's visibility or the mesh has no part with
     * that name. This lets meshes with fewer parts share the same slot mapping.
     */
    private static void applyArmorPart(SkinnedMesh armorMesh, String partName, VanillaPart vp) {
        Boolean visible = vp.getVisible();
        if (visible == null) {
            return;
        }
        if (armorMesh.hasPart(partName)) {
            armorMesh.getPart(partName).setHidden(visible == false);
        }
    }

    /**
     * Must run before the entity's layers render and be paired with endEntityRender. The matrix is
     * copied because the pose stack's top matrix keeps changing in place as rendering continues.
     */
    public static void beginEntityRender(LivingEntity entity, PoseStack poseStack) {
        RENDER_BASE_POSES.put(entity, new Matrix4f(poseStack.last().pose()));
    }

    /**
     * After removal, createPoseMatrix falls back to the absolute pose for any later layer render
     * of this entity.
     */
    public static void endEntityRender(LivingEntity entity) {
        RENDER_BASE_POSES.remove(entity);
    }

    /**
     * Returns true only when four conditions hold: the bridge works, the entity has an avatar, the
     * avatar's VANILLA_MODEL_EDIT permission value is exactly 1, and the save and both transforms
     * succeed. Only then is the avatar stored for restoreVanillaModel. A false result means there
     * is nothing to restore.
     */
    public static boolean prepareVanillaModel(LivingEntity entity, LivingEntityRenderer<?, ?> renderer) {
        FiguraBridge currentBridge = bridge();
        if (currentBridge == null) {
            return false;
        }

        Object avatar = currentBridge.getAvatar(entity);
        if (avatar == null || !currentBridge.canEditVanillaModel(avatar)) {
            return false;
        }
        if (!currentBridge.preTransformVanillaPlayerModel(avatar, renderer.getModel())) {
            return false;
        }

        PREPARED_AVATARS.put(entity, avatar);
        return true;
    }

    /**
     * Removing the entry first makes a second call for the same entity a no-op. If the bridge
     * became unavailable since prepare, the entry is still dropped but no restore is invoked.
     */
    public static void restoreVanillaModel(LivingEntity entity, LivingEntityRenderer<?, ?> renderer) {
        Object avatar = PREPARED_AVATARS.remove(entity);
        if (avatar == null) {
            return;
        }

        FiguraBridge currentBridge = bridge();
        if (currentBridge != null) {
            currentBridge.restoreVanillaPlayerModel(avatar, renderer.getModel());
        }
    }

    private static boolean bridgeAvailable() {
        return bridge() != null;
    }

    /**
     * create returns an all-null instance on failure. Checking the getAvatar handle is what
     * separates that instance from a working one.
     */
    private static FiguraBridge bridge() {
        return bridge != null && bridge.available() ? bridge : null;
    }

    /**
     * Base poses are recorded only for living entities. Any other entity gets null, so its pose
     * matrix stays absolute.
     */
    private static Matrix4f getRenderBasePose(Entity entity) {
        return entity instanceof LivingEntity livingEntity ? RENDER_BASE_POSES.get(livingEntity) : null;
    }

    /**
     * Because the scale is applied before the translate, the translate acts in the flipped frame.
     * A model point (x, y, z) lands at (-x, 1.501 - y, z) relative to the stack's previous origin,
     * so model y = 0 ends at +1.501. The caller pushes and pops around this call.
     */
    private static void applyVanillaModelPose(PoseStack poseStack) {
        poseStack.scale(-1.0F, -1.0F, 1.0F);
        poseStack.translate(0.0F, -1.501F, 0.0F);
    }

    /**
     * Third-person layer added to Epic Fight's patched player renderer. It hands the current Epic
     * Fight joint poses to the bridge's full-model render.
     */
    @OnlyIn(Dist.CLIENT)
    public static class EpicFightFiguraLayer
            extends PatchedLayer<AbstractClientPlayer, AbstractClientPlayerPatch<AbstractClientPlayer>, PlayerModel<AbstractClientPlayer>, RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>>> {

        @Override
        protected void renderLayer(AbstractClientPlayerPatch<AbstractClientPlayer> entitypatch, AbstractClientPlayer player, RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> playerRenderLayer, PoseStack poseStack, MultiBufferSource buffer, int packedLight, OpenMatrix4f[] poses, float bob, float yRot, float xRot, float partialTicks) {
            // Does nothing while the bridge is unavailable. Figura's render needs a
            // LivingEntityRenderer, so the avatar is drawn only when the dispatcher returns one
            // for this player.
            FiguraBridge currentBridge = bridge();
            if (currentBridge == null) {
                return;
            }

            if (Minecraft.getInstance().getEntityRenderDispatcher().getRenderer(player) instanceof LivingEntityRenderer<?, ?> renderer) {
                // The push and pop keep the axis flip from leaking into the layers that render
                // after this one.
                poseStack.pushPose();
                applyVanillaModelPose(poseStack);
                currentBridge.renderAvatar(player, renderer, poseStack, buffer, packedLight, partialTicks, entitypatch, poses);
                poseStack.popPose();
            }
        }
    }

    /**
     * First-person layer. It applies no extra pose transform and passes the stack and joint poses
     * straight to the arm-only render.
     */
    @OnlyIn(Dist.CLIENT)
    public static class EpicFightFiguraFirstPersonLayer
            extends PatchedLayer<LocalPlayer, LocalPlayerPatch, PlayerModel<LocalPlayer>, RenderLayer<LocalPlayer, PlayerModel<LocalPlayer>>> {

        @Override
        protected void renderLayer(LocalPlayerPatch entitypatch, LocalPlayer player, RenderLayer<LocalPlayer, PlayerModel<LocalPlayer>> playerRenderLayer, PoseStack poseStack, MultiBufferSource buffer, int packedLight, OpenMatrix4f[] poses, float bob, float yRot, float xRot, float partialTicks) {
            FiguraBridge currentBridge = bridge();
            if (currentBridge == null) {
                return;
            }

            if (Minecraft.getInstance().getEntityRenderDispatcher().getRenderer(player) instanceof LivingEntityRenderer<?, ?> renderer) {
                currentBridge.renderFirstPersonAvatar(player, renderer, poseStack, buffer, packedLight, partialTicks, entitypatch, poses);
            }
        }
    }

    /**
     * Reflective handles to Figura members, resolved once in create. Reflective and linkage errors
     * thrown during later calls are caught in each method and reported through warn, and the
     * method falls back to a neutral result such as null or false.
     */
    private static final class FiguraBridge {
        private final Method getAvatar;
        private final Method render;
        private final Method renderEvent;
        private final Method postRenderEvent;
        private final RendererAccess rendererAccess;
        private final Method permissionGet;
        private final Method vanillaPartSave;
        private final Method vanillaPartPreTransform;
        private final Method vanillaPartPosTransform;
        private final Method vanillaPartRestore;
        private final Constructor<?> figuraMat4Constructor;
        private final Method figuraMat4Set;
        private final Field luaRuntime;
        private final Field vanillaModel;
        private final Field vanillaPlayer;
        private final Field permissions;
        private final Object modelFilter;
        private final Object pivotsFilter;
        private final Object leftArmFilter;
        private final Object rightArmFilter;
        private final Object vanillaModelEditPermission;
        /**
         * Set by the first warn call, so at most one failure message is logged for each bridge
         * instance. Later failures are dropped without logging.
         */
        private boolean warned;

        private FiguraBridge(
                Method getAvatar,
                Method render,
                Method renderEvent,
                Method postRenderEvent,
                RendererAccess rendererAccess,
                Method permissionGet,
                Method vanillaPartSave,
                Method vanillaPartPreTransform,
                Method vanillaPartPosTransform,
                Method vanillaPartRestore,
                Constructor<?> figuraMat4Constructor,
                Method figuraMat4Set,
                Field luaRuntime,
                Field vanillaModel,
                Field vanillaPlayer,
                Field permissions,
                Object modelFilter,
                Object pivotsFilter,
                Object leftArmFilter,
                Object rightArmFilter,
                Object vanillaModelEditPermission
        ) {
            this.getAvatar = getAvatar;
            this.render = render;
            this.renderEvent = renderEvent;
            this.postRenderEvent = postRenderEvent;
            this.rendererAccess = rendererAccess;
            this.permissionGet = permissionGet;
            this.vanillaPartSave = vanillaPartSave;
            this.vanillaPartPreTransform = vanillaPartPreTransform;
            this.vanillaPartPosTransform = vanillaPartPosTransform;
            this.vanillaPartRestore = vanillaPartRestore;
            this.figuraMat4Constructor = figuraMat4Constructor;
            this.figuraMat4Set = figuraMat4Set;
            this.luaRuntime = luaRuntime;
            this.vanillaModel = vanillaModel;
            this.vanillaPlayer = vanillaPlayer;
            this.permissions = permissions;
            this.modelFilter = modelFilter;
            this.pivotsFilter = pivotsFilter;
            this.leftArmFilter = leftArmFilter;
            this.rightArmFilter = rightArmFilter;
            this.vanillaModelEditPermission = vanillaModelEditPermission;
        }

        /**
         * Resolves every handle by class and member name inside one try block, including those
         * built by RendererAccess.create. A failed lookup discards them all, so the bridge is
         * either fully resolved or entirely null.
         */
        private static FiguraBridge create() {
            try {
                Class<?> avatarManager = Class.forName("org.figuramc.figura.avatar.AvatarManager");
                Class<?> avatar = Class.forName("org.figuramc.figura.avatar.Avatar");
                Class<?> partFilterScheme = Class.forName("org.figuramc.figura.model.rendering.PartFilterScheme");
                Class<?> figuraMat4 = Class.forName("org.figuramc.figura.math.matrix.FiguraMat4");
                Class<?> permissions = Class.forName("org.figuramc.figura.permissions.Permissions");
                Class<?> vanillaPart = Class.forName("org.figuramc.figura.lua.api.vanilla_model.VanillaPart");
                RendererAccess rendererAccess = RendererAccess.create(avatar, partFilterScheme);

                return new FiguraBridge(
                        avatarManager.getMethod("getAvatar", Entity.class),
                        avatar.getMethod("render", Entity.class, float.class, float.class, float.class, PoseStack.class, MultiBufferSource.class, int.class, int.class, LivingEntityRenderer.class, partFilterScheme, boolean.class, boolean.class),
                        avatar.getMethod("renderEvent", float.class, figuraMat4),
                        avatar.getMethod("postRenderEvent", float.class, figuraMat4),
                        rendererAccess,
                        Class.forName("org.figuramc.figura.permissions.PermissionPack").getMethod("get", permissions),
                        vanillaPart.getMethod("save", EntityModel.class),
                        vanillaPart.getMethod("preTransform", EntityModel.class),
                        vanillaPart.getMethod("posTransform", EntityModel.class),
                        vanillaPart.getMethod("restore", EntityModel.class),
                        figuraMat4.getConstructor(),
                        figuraMat4.getMethod("set", Matrix4f.class),
                        avatar.getField("luaRuntime"),
                        Class.forName("org.figuramc.figura.lua.FiguraLuaRuntime").getField("vanilla_model"),
                        Class.forName("org.figuramc.figura.lua.api.vanilla_model.VanillaModelAPI").getField("PLAYER"),
                        avatar.getField("permissions"),
                        Enum.valueOf((Class<Enum>) partFilterScheme, "MODEL"),
                        Enum.valueOf((Class<Enum>) partFilterScheme, "PIVOTS"),
                        Enum.valueOf((Class<Enum>) partFilterScheme, "LEFT_ARM"),
                        Enum.valueOf((Class<Enum>) partFilterScheme, "RIGHT_ARM"),
                        permissions.getField("VANILLA_MODEL_EDIT").get(null)
                );
            } catch (ReflectiveOperationException | LinkageError e) {
                // Logs only the exception message, not the stack trace.
                FiguraExtraFight.LOGGER.warn("Figura compatibility bridge was not initialized: {}", e.getMessage());
                return new FiguraBridge(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
            }
        }

        /**
         * Only the failure instance has a null getAvatar, because a successful create resolves
         * every handle.
         */
        private boolean available() {
            return getAvatar != null;
        }

        /**
         * The receiver is null because AvatarManager.getAvatar is static, as the direct call in
         * onValidatePlayerModel shows. A reflective failure is reported once and treated as "no
         * avatar".
         */
        private Object getAvatar(Entity entity) {
            try {
                return getAvatar.invoke(null, entity);
            } catch (ReflectiveOperationException | LinkageError e) {
                warn(e);
                return null;
            }
        }

        /**
         * Reads the avatar's permission pack and asks it for VANILLA_MODEL_EDIT. Only an Integer
         * equal to 1 counts as allowed. Any other level, a non-Integer result or a reflective
         * failure gives false.
         */
        private boolean canEditVanillaModel(Object figuraAvatar) {
            try {
                Object permissionPack = permissions.get(figuraAvatar);
                Object permissionValue = permissionGet.invoke(permissionPack, vanillaModelEditPermission);
                return permissionValue instanceof Integer level && level == 1;
            } catch (ReflectiveOperationException | LinkageError e) {
                warn(e);
                return false;
            }
        }

        /**
         * Calls save, then preTransform, then posTransform on the renderer's model.
         * restoreVanillaPlayerModel later calls restore on the same part. A missing runtime or
         * vanilla model yields false before the model is touched.
         */
        private boolean preTransformVanillaPlayerModel(Object figuraAvatar, EntityModel<?> playerModel) {
            try {
                Object playerPart = getVanillaPlayerPart(figuraAvatar);
                if (playerPart == null) {
                    return false;
                }
                vanillaPartSave.invoke(playerPart, playerModel);
                vanillaPartPreTransform.invoke(playerPart, playerModel);
                vanillaPartPosTransform.invoke(playerPart, playerModel);
                return true;
            } catch (ReflectiveOperationException | LinkageError e) {
                warn(e);
                return false;
            }
        }

        private void restoreVanillaPlayerModel(Object figuraAvatar, EntityModel<?> playerModel) {
            try {
                Object playerPart = getVanillaPlayerPart(figuraAvatar);
                if (playerPart != null) {
                    vanillaPartRestore.invoke(playerPart, playerModel);
                }
            } catch (ReflectiveOperationException | LinkageError e) {
                warn(e);
            }
        }

        /**
         * Walks avatar.luaRuntime.vanilla_model.PLAYER and returns null at the first missing link.
         * The checked exception is handled by both callers.
         */
        private Object getVanillaPlayerPart(Object figuraAvatar) throws ReflectiveOperationException {
            Object runtime = luaRuntime.get(figuraAvatar);
            if (runtime == null) {
                return null;
            }
            Object model = vanillaModel.get(runtime);
            return model == null ? null : vanillaPlayer.get(model);
        }

        /**
         * The filter and alpha follow the body-visibility logic of living-entity rendering. A
         * visible body uses the full model at alpha 1. For an invisible body that the local player
         * can still see, translucent is true and the model is drawn at alpha 0.15. An invisible
         * body that glows keeps the model at alpha 1. Any other case uses the pivots filter.
         * renderEvent and postRenderEvent bracket the draw with the same pose matrix.
         */
        private void renderAvatar(AbstractClientPlayer player, LivingEntityRenderer<?, ?> renderer, PoseStack poseStack, MultiBufferSource buffer, int packedLight, float partialTicks, AbstractClientPlayerPatch<?> entitypatch, OpenMatrix4f[] poses) {
            Object figuraAvatar = getAvatar(player);
            if (figuraAvatar == null) {
                return;
            }

            try {
                boolean vanillaRender = ((MixinLivingEntityRenderer) renderer).invokeIsBodyVisible(player);
                // Both checks need a local player; without one, translucent is false even when the
                // body is hidden.
                boolean translucent = !vanillaRender
                        && Minecraft.getInstance().player != null
                        && !player.isInvisibleTo(Minecraft.getInstance().player);
                boolean glowing = !vanillaRender && Minecraft.getInstance().shouldEntityAppearGlowing(player);
                Object filter = translucent || vanillaRender || glowing ? modelFilter : pivotsFilter;
                Object poseMatrix = createPoseMatrix(poseStack, player);
                renderEvent.invoke(figuraAvatar, partialTicks, poseMatrix);
                renderWithEpicFightVanillaData(figuraAvatar, player, player.getYRot(), partialTicks, translucent ? 0.15F : 1.0F, poseStack,
                        buffer, packedLight, OverlayTexture.NO_OVERLAY, renderer, filter, translucent, glowing, entitypatch, poses);
                postRenderEvent.invoke(figuraAvatar, partialTicks, poseMatrix);
            } catch (ReflectiveOperationException | LinkageError e) {
                warn(e);
            }
        }

        /**
         * Draws the two arms as separate renders, left filter then right, at full alpha with no
         * ghost or glow. Both renders sit between one renderEvent and postRenderEvent pair.
         */
        private void renderFirstPersonAvatar(AbstractClientPlayer player, LivingEntityRenderer<?, ?> renderer, PoseStack poseStack, MultiBufferSource buffer, int packedLight, float partialTicks, AbstractClientPlayerPatch<?> entitypatch, OpenMatrix4f[] poses) {
            Object figuraAvatar = getAvatar(player);
            if (figuraAvatar == null) {
                return;
            }

            try {
                Object poseMatrix = createPoseMatrix(poseStack, player);
                renderEvent.invoke(figuraAvatar, partialTicks, poseMatrix);
                renderWithEpicFightVanillaData(figuraAvatar, player, player.getYRot(), partialTicks, 1.0F, poseStack, buffer, packedLight, OverlayTexture.NO_OVERLAY, renderer, leftArmFilter, false, false, entitypatch, poses);
                renderWithEpicFightVanillaData(figuraAvatar, player, player.getYRot(), partialTicks, 1.0F, poseStack, buffer, packedLight, OverlayTexture.NO_OVERLAY, renderer, rightArmFilter, false, false, entitypatch, poses);
                postRenderEvent.invoke(figuraAvatar, partialTicks, poseMatrix);
            } catch (ReflectiveOperationException | LinkageError e) {
                warn(e);
            }
        }

        /**
         * Installs the Epic Fight matrix context for this render only. The context is ended in
         * finally, so an exception cannot leave it installed. RendererAccess.render returns true
         * whenever it does not throw, so the public render fallback runs only when rendererAccess
         * is null or threw a reflective or linkage error. Exceptions from the fallback propagate
         * to the caller's warn.
         */
        private void renderWithEpicFightVanillaData(Object avatar, Entity entity, float entityYaw, float partialTicks, float alpha, PoseStack poseStack, MultiBufferSource buffer, int light, int overlay, LivingEntityRenderer<?, ?> renderer, Object partFilterScheme, boolean ghost, boolean glowing, AbstractClientPlayerPatch<?> entitypatch, OpenMatrix4f[] poses) throws ReflectiveOperationException {
            FiguraMatrixBridge.begin(createEpicFightMatrixContext(entitypatch, poses));
            try {
                if (rendererAccess != null) {
                    try {
                        if (rendererAccess.render(avatar, entity, entityYaw, partialTicks, alpha, poseStack, buffer, light, overlay, renderer, partFilterScheme, ghost, glowing, entitypatch, poses)) {
                            return;
                        }
                    } catch (ReflectiveOperationException | LinkageError e) {
                        warn(e);
                    }
                }
                // Fallback to Figura's public render entry point
                render.invoke(avatar, entity, entityYaw, partialTicks, alpha, poseStack, buffer, light, overlay, renderer, partFilterScheme, ghost, glowing);
            } finally {
                FiguraMatrixBridge.end();
            }
        }

        /**
         * Builds two name-keyed lookups from Epic Fight joints: matrices keyed by Figura part
         * type, and transforms keyed by named avatar parts. Returns null when the patch, the poses
         * or the armature is missing, or when no joint resolved, so FiguraMatrixBridge receives
         * null instead of empty maps.
         */
        private FiguraMatrixBridge.MatrixContext createEpicFightMatrixContext(AbstractClientPlayerPatch<?> entitypatch, OpenMatrix4f[] poses) {
            if (entitypatch == null || poses == null || entitypatch.getArmature() == null) {
                return null;
            }

            Map<String, Matrix4f> matrices = new HashMap<>();
            Map<String, FiguraMatrixBridge.PartTransform> transforms = new HashMap<>();

            // Figura names map to differently named joints. Body reads Torso, and the thighs feed
            // LeftLeg and RightLeg, while the Leg_L and Leg_R joints feed the foot entries.
            putJointMatrix(matrices, entitypatch, poses, "Head", "Head");
            putJointMatrix(matrices, entitypatch, poses, "Body", "Torso");
            putJointMatrix(matrices, entitypatch, poses, "LeftArm", "Arm_L");
            putJointMatrix(matrices, entitypatch, poses, "RightArm", "Arm_R");
            putJointMatrix(matrices, entitypatch, poses, "LeftLeg", "Thigh_L");
            putJointMatrix(matrices, entitypatch, poses, "RightLeg", "Thigh_R");
            putJointMatrix(matrices, entitypatch, poses, "LeftFoot", "Leg_L");
            putJointMatrix(matrices, entitypatch, poses, "RightFoot", "Leg_R");

            // Several names share one joint. For example, LeftHand and LArmLower both come from
            // Hand_L, each with its own converted matrix.
            putNamedPartTransform(transforms, entitypatch, poses, "chest", "Chest");
            putNamedPartTransform(transforms, entitypatch, poses, "LeftHand", "Hand_L");
            putNamedPartTransform(transforms, entitypatch, poses, "RightHand", "Hand_R");
            putNamedPartTransform(transforms, entitypatch, poses, "LeftFoot", "Leg_L");
            putNamedPartTransform(transforms, entitypatch, poses, "RightFoot", "Leg_R");
            putNamedPartTransform(transforms, entitypatch, poses, "LArmLower", "Hand_L");
            putNamedPartTransform(transforms, entitypatch, poses, "RArmLower", "Hand_R");
            putNamedPartTransform(transforms, entitypatch, poses, "LLegLower", "Leg_L");
            putNamedPartTransform(transforms, entitypatch, poses, "RLegLower", "Leg_R");

            // Aliases must come after the entries they copy, since a missing source leaves the
            // alias absent. ChestplatePivot reads the Chest joint directly because no matrix entry
            // holds Chest (Body comes from Torso).
            aliasMatrix(matrices, "HelmetPivot", "Head");
            putJointMatrix(matrices, entitypatch, poses, "ChestplatePivot", "Chest");
            aliasMatrix(matrices, "LeftShoulderPivot", "LeftArm");
            aliasMatrix(matrices, "RightShoulderPivot", "RightArm");
            aliasMatrix(matrices, "LeggingsPivot", "Body");
            aliasMatrix(matrices, "LeftLeggingPivot", "LeftLeg");
            aliasMatrix(matrices, "RightLeggingPivot", "RightLeg");
            aliasMatrix(matrices, "LeftBootPivot", "LeftFoot");
            aliasMatrix(matrices, "RightBootPivot", "RightFoot");

            return matrices.isEmpty() && transforms.isEmpty() ? null : new FiguraMatrixBridge.MatrixContext(matrices, transforms);
        }

        /**
         * Joints that are missing from the armature or have no pose are skipped, so their key is
         * absent rather than mapped to null.
         */
        private void putJointMatrix(Map<String, Matrix4f> matrices, AbstractClientPlayerPatch<?> entitypatch, OpenMatrix4f[] poses, String figuraType, String jointName) {
            OpenMatrix4f transform = getJointTransform(entitypatch, poses, jointName);
            if (transform != null) {
                matrices.put(figuraType, toFiguraMatrix(transform));
            }
        }

        private void putNamedPartTransform(Map<String, FiguraMatrixBridge.PartTransform> transforms, AbstractClientPlayerPatch<?> entitypatch, OpenMatrix4f[] poses, String figuraName, String jointName) {
            OpenMatrix4f transform = getJointTransform(entitypatch, poses, jointName);
            if (transform != null) {
                transforms.put(figuraName, toPartTransform(transform));
            }
        }

        /**
         * Composes the joint's animated pose with its toOrigin matrix, the same composition
         * applyJoint uses. Returns null when the name lookup or the pose check fails.
         */
        private OpenMatrix4f getJointTransform(AbstractClientPlayerPatch<?> entitypatch, OpenMatrix4f[] poses, String jointName) {
            Joint joint = entitypatch.getArmature().searchJointByName(jointName);
            if (!isJointPoseAvailable(joint, poses)) {
                return null;
            }
            return OpenMatrix4f.mul(poses[joint.getId()], joint.getToOrigin(), null);
        }

        /**
         * Bounds-checks the joint id against the supplied poses, so an armature with more joints
         * than poses is not indexed out of range.
         */
        private boolean isJointPoseAvailable(Joint joint, OpenMatrix4f[] poses) {
            return joint != null && joint.getId() >= 0 && joint.getId() < poses.length && poses[joint.getId()] != null;
        }

        private void aliasMatrix(Map<String, Matrix4f> matrices, String targetName, String sourceName) {
            Matrix4f source = matrices.get(sourceName);
            if (source != null) {
                // Stores a separate copy, so later changes to one matrix do not affect its alias.
                matrices.put(targetName, new Matrix4f(source));
            }
        }

        // Converts from block units to Figura's pixel units and back around the joint transform
        private Matrix4f toFiguraMatrix(OpenMatrix4f transform) {
            // The matrix is conjugated by the 16x scale: a pixel point p becomes R·p + 16·t for
            // joint rotation R and translation t. A translation of 0.125 blocks becomes 2 pixels,
            // and the rotation is unchanged.
            Matrix4f minecraftTransform = OpenMatrix4f.exportToMojangMatrix(transform, null);
            return new Matrix4f().scale(16.0F).mul(minecraftTransform).scale(1.0F / 16.0F);
        }

        private FiguraMatrixBridge.PartTransform toPartTransform(OpenMatrix4f transform) {
            return new FiguraMatrixBridge.PartTransform(toFiguraMatrix(transform));
        }

        /**
         * With a recorded base B and a current pose B·L, the result is B⁻¹·B·L = L, the transform
         * added since the entity render began. Without a base pose, the absolute matrix is passed
         * on. A fresh FiguraMat4 is built for each call.
         */
        private Object createPoseMatrix(PoseStack poseStack, Entity entity) throws ReflectiveOperationException {
            Object poseMatrix = figuraMat4Constructor.newInstance();
            Matrix4f currentPose = new Matrix4f(poseStack.last().pose());
            Matrix4f basePose = getRenderBasePose(entity);
            if (basePose != null) {
                // Make the pose relative to the pose recorded at the start of the entity render
                currentPose = new Matrix4f(basePose).invert().mul(currentPose);
            }
            figuraMat4Set.invoke(poseMatrix, currentPose);
            return poseMatrix;
        }

        /**
         * Logs only the first failure's message for this bridge, which keeps a failing member from
         * flooding the log every frame.
         */
        private void warn(Throwable throwable) {
            if (!warned) {
                warned = true;
                FiguraExtraFight.LOGGER.warn("Figura compatibility failed: {}", throwable.getMessage());
            }
        }
    }

    /**
     * Handles into Figura's avatar renderer and vanilla model data that let rendering bypass
     * Figura's public render. It refreshes the vanilla part data from the renderer and overwrites
     * six parent parts with Epic Fight joint values. Then it configures the renderer and calls the
     * avatar's no-argument render.
     */
    private static final class RendererAccess {
        private final Field avatarRenderer;
        private final Field avatarLoaded;
        private final Method avatarRender;
        private final Field rendererVanillaModelData;
        private final Field rendererYaw;
        private final Field rendererEntity;
        private final Field rendererIgnoreVanillaVisibility;
        private final Method rendererSetupRenderer;
        private final Method vanillaModelDataUpdate;
        private final Field vanillaModelDataPartMap;
        private final Field partDataPos;
        private final Field partDataRot;
        private final Field partDataScale;
        private final Method figuraVec3Set;
        private final Object headParent;
        private final Object bodyParent;
        private final Object leftArmParent;
        private final Object rightArmParent;
        private final Object leftLegParent;
        private final Object rightLegParent;

        private RendererAccess(
                Field avatarRenderer,
                Field avatarLoaded,
                Method avatarRender,
                Field rendererVanillaModelData,
                Field rendererYaw,
                Field rendererEntity,
                Field rendererIgnoreVanillaVisibility,
                Method rendererSetupRenderer,
                Method vanillaModelDataUpdate,
                Field vanillaModelDataPartMap,
                Field partDataPos,
                Field partDataRot,
                Field partDataScale,
                Method figuraVec3Set,
                Object headParent,
                Object bodyParent,
                Object leftArmParent,
                Object rightArmParent,
                Object leftLegParent,
                Object rightLegParent
        ) {
            this.avatarRenderer = avatarRenderer;
            this.avatarLoaded = avatarLoaded;
            this.avatarRender = avatarRender;
            this.rendererVanillaModelData = rendererVanillaModelData;
            this.rendererYaw = rendererYaw;
            this.rendererEntity = rendererEntity;
            this.rendererIgnoreVanillaVisibility = rendererIgnoreVanillaVisibility;
            this.rendererSetupRenderer = rendererSetupRenderer;
            this.vanillaModelDataUpdate = vanillaModelDataUpdate;
            this.vanillaModelDataPartMap = vanillaModelDataPartMap;
            this.partDataPos = partDataPos;
            this.partDataRot = partDataRot;
            this.partDataScale = partDataScale;
            this.figuraVec3Set = figuraVec3Set;
            this.headParent = headParent;
            this.bodyParent = bodyParent;
            this.leftArmParent = leftArmParent;
            this.rightArmParent = rightArmParent;
            this.leftLegParent = leftLegParent;
            this.rightLegParent = rightLegParent;
        }

        /**
         * The no-argument render is looked up with getDeclaredMethod and made accessible. Any
         * missing class, member or enum constant lookup that throws propagates out to
         * FiguraBridge.create.
         */
        private static RendererAccess create(Class<?> avatar, Class<?> partFilterScheme) throws ReflectiveOperationException {
            Class<?> avatarRenderer = Class.forName("org.figuramc.figura.model.rendering.AvatarRenderer");
            Class<?> vanillaModelData = Class.forName("org.figuramc.figura.model.VanillaModelData");
            Class<?> partData = Class.forName("org.figuramc.figura.model.VanillaModelData$PartData");
            Class<?> figuraVec3 = Class.forName("org.figuramc.figura.math.vector.FiguraVec3");
            Class<?> parentType = Class.forName("org.figuramc.figura.model.ParentType");
            Method avatarRenderMethod = avatar.getDeclaredMethod("render");
            avatarRenderMethod.setAccessible(true);

            return new RendererAccess(
                    avatar.getField("renderer"),
                    avatar.getField("loaded"),
                    avatarRenderMethod,
                    avatarRenderer.getField("vanillaModelData"),
                    avatarRenderer.getField("yaw"),
                    avatarRenderer.getField("entity"),
                    avatarRenderer.getField("ignoreVanillaVisibility"),
                    avatarRenderer.getMethod("setupRenderer", partFilterScheme, MultiBufferSource.class, PoseStack.class, float.class, int.class, float.class, int.class, boolean.class, boolean.class),
                    vanillaModelData.getMethod("update", LivingEntityRenderer.class),
                    vanillaModelData.getField("partMap"),
                    partData.getField("pos"),
                    partData.getField("rot"),
                    partData.getField("scale"),
                    figuraVec3.getMethod("set", double.class, double.class, double.class),
                    Enum.valueOf((Class<Enum>) parentType, "Head"),
                    Enum.valueOf((Class<Enum>) parentType, "Body"),
                    Enum.valueOf((Class<Enum>) parentType, "LeftArm"),
                    Enum.valueOf((Class<Enum>) parentType, "RightArm"),
                    Enum.valueOf((Class<Enum>) parentType, "LeftLeg"),
                    Enum.valueOf((Class<Enum>) parentType, "RightLeg")
            );
        }

        /**
         * Returns true for an avatar that has no renderer or has not loaded, so the caller draws
         * nothing instead of falling back. Parent data is written after vanillaModelDataUpdate, so
         * that update cannot overwrite the Epic Fight values for this render.
         */
        private boolean render(Object avatar, Entity entity, float entityYaw, float partialTicks, float alpha, PoseStack poseStack, MultiBufferSource buffer, int light, int overlay, LivingEntityRenderer<?, ?> renderer, Object partFilterScheme, boolean ghost, boolean glowing, AbstractClientPlayerPatch<?> entitypatch, OpenMatrix4f[] poses) throws ReflectiveOperationException {
            Object figuraRenderer = this.avatarRenderer.get(avatar);
            if (figuraRenderer == null || !avatarLoaded.getBoolean(avatar)) {
                return true;
            }

            Object vanillaData = rendererVanillaModelData.get(figuraRenderer);
            vanillaModelDataUpdate.invoke(vanillaData, renderer);
            applyEpicFightParentData(vanillaData, entitypatch, poses);
            rendererYaw.setFloat(figuraRenderer, entityYaw);
            rendererEntity.set(figuraRenderer, entity);
            rendererSetupRenderer.invoke(figuraRenderer, partFilterScheme, buffer, poseStack, partialTicks, light, alpha, overlay, ghost, glowing);

            // ignoreVanillaVisibility is forced to true only around the render call and restored
            // in finally, even if render throws.
            boolean previousIgnoreVanillaVisibility = rendererIgnoreVanillaVisibility.getBoolean(figuraRenderer);
            rendererIgnoreVanillaVisibility.setBoolean(figuraRenderer, true);
            try {
                avatarRender.invoke(avatar);
            } finally {
                rendererIgnoreVanillaVisibility.setBoolean(figuraRenderer, previousIgnoreVanillaVisibility);
            }
            return true;
        }

        /**
         * Each parent part gets a base position in pixel units, which applyJoint also uses as the
         * pivot for its motion offset. The head keeps its base position and takes only rotation
         * and scale. The body follows the Chest joint.
         */
        private void applyEpicFightParentData(Object vanillaData, AbstractClientPlayerPatch<?> entitypatch, OpenMatrix4f[] poses) throws ReflectiveOperationException {
            if (entitypatch == null || poses == null) {
                return;
            }

            Map<Object, Object> partMap = (Map<Object, Object>) vanillaModelDataPartMap.get(vanillaData);
            applyJoint(partMap, headParent, entitypatch, poses, "Head", 0.0D, 0.0D, 0.0D, false);
            applyJoint(partMap, bodyParent, entitypatch, poses, "Chest", 0.0D, 0.0D, 0.0D, true);
            applyJoint(partMap, leftArmParent, entitypatch, poses, "Arm_L", 5.0D, 2.0D, 0.0D, true);
            applyJoint(partMap, rightArmParent, entitypatch, poses, "Arm_R", -5.0D, 2.0D, 0.0D, true);
            applyJoint(partMap, leftLegParent, entitypatch, poses, "Thigh_L", 1.9D, 12.0D, 0.0D, true);
            applyJoint(partMap, rightLegParent, entitypatch, poses, "Thigh_R", -1.9D, 12.0D, 0.0D, true);
        }

        /**
         * Returns without changes when the part map lacks this parent, or when the joint is
         * missing, out of range or unposed.
         */
        private void applyJoint(Map<Object, Object> partMap, Object parentType, AbstractClientPlayerPatch<?> entitypatch, OpenMatrix4f[] poses, String jointName, double baseX, double baseY, double baseZ, boolean applyMotionPosition) throws ReflectiveOperationException {
            Object partData = partMap.get(parentType);
            Joint joint = entitypatch.getArmature().searchJointByName(jointName);
            if (partData == null || joint == null || joint.getId() < 0 || joint.getId() >= poses.length || poses[joint.getId()] == null) {
                return;
            }

            OpenMatrix4f transform = OpenMatrix4f.mul(poses[joint.getId()], joint.getToOrigin(), null);
            // The Euler angles come out in radians. Below, they are converted to degrees with X
            // and Y negated and Z kept, the same sign pattern toEpicFightPivot uses.
            Vector3f euler = transform.toQuaternion().getEulerAnglesZYX(new Vector3f());
            Vec3f scale = transform.toScaleVector();

            if (applyMotionPosition) {
                // Offset the vanilla pivot by how far the joint moved it, converted back to pixel units
                Vec3f originalPivot = toEpicFightPivot(baseX, baseY, baseZ);
                // Worked example for the left arm: base (5, 2, 0) becomes pivot (-0.3125, -0.125,
                // 0). If the joint moves that pivot by (0.0625, 0, 0) blocks, pos x becomes 5 -
                // 0.0625·16 = 4, while y stays 2 and z stays 0.
                Vec3f transformedPivot = OpenMatrix4f.transform3v(transform, originalPivot, null);
                Vec3f motion = Vec3f.sub(transformedPivot, originalPivot, null);
                setVec3(partDataPos.get(partData), baseX - motion.x * 16.0D, baseY - motion.y * 16.0D, baseZ + motion.z * 16.0D);
            } else {
                setVec3(partDataPos.get(partData), baseX, baseY, baseZ);
            }

            // Scale is copied unchanged from the joint transform, with no unit conversion.
            setVec3(partDataRot.get(partData), -Math.toDegrees(euler.x), -Math.toDegrees(euler.y), Math.toDegrees(euler.z));
            setVec3(partDataScale.get(partData), scale.x, scale.y, scale.z);
        }

        /**
         * Divides by 16 and negates X and Y. For example, (1.9, 12, 0) becomes (-0.11875, -0.75,
         * 0).
         */
        private Vec3f toEpicFightPivot(double x, double y, double z) {
            return new Vec3f(-x / 16.0D, -y / 16.0D, z / 16.0D);
        }

        /**
         * Passes the vector objects already held by the part data to set. The part data's fields
         * themselves are not reassigned here.
         */
        private void setVec3(Object vec3, double x, double y, double z) throws ReflectiveOperationException {
            figuraVec3Set.invoke(vec3, x, y, z);
        }
    }
}
