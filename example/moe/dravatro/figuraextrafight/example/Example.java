/*
 * Runs the mod through a scripted scene and prints what each step leaves behind. It builds a
 * Scene, loads the mod, and posts Epic Fight's modify-patched-entity event several times to show
 * how the Figura layers are handed out. It then checks first-person model validation under each
 * camera and renders the other player with FiguraCompat's hooks in the order the mixins call them.
 * Last, it applies armor visibility slot by slot and renders the local player in first person.
 * Scene writes the shared Minecraft instance, so camera changes made here carry into every later
 * step.
 */
package moe.dravatro.figuraextrafight.example;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import moe.dravatro.figuraextrafight.FiguraExtraFight;
import moe.dravatro.figuraextrafight.compat.FiguraCompat;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;

import org.figuramc.figura.avatar.Avatar;
import org.figuramc.figura.avatar.AvatarManager;
import org.figuramc.figura.lua.FiguraLuaRuntime;
import org.figuramc.figura.lua.api.vanilla_model.VanillaModelAPI;
import org.figuramc.figura.model.rendering.AvatarRenderer;
import org.figuramc.figura.permissions.Permissions;

import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.client.event.EpicFightClientEventHooks;
import yesman.epicfight.api.client.event.types.registry.RegisterPatchedRenderersEvent;
import yesman.epicfight.api.client.event.types.render.ValidatePlayerModelEvent;
import yesman.epicfight.api.client.model.SkinnedMesh;
import yesman.epicfight.api.model.Armature;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.client.events.engine.RenderEngine;
import yesman.epicfight.client.mesh.HumanoidMesh;
import yesman.epicfight.client.renderer.FirstPersonRenderer;
import yesman.epicfight.client.renderer.patched.entity.PPlayerRenderer;
import yesman.epicfight.client.world.capabilites.entitypatch.player.AbstractClientPlayerPatch;
import yesman.epicfight.client.world.capabilites.entitypatch.player.LocalPlayerPatch;

/**
 * Plays the game's part on the stand-ins of stubs/: sets up two players with Figura avatars, loads the mod as NeoForge
 * does, posts Epic Fight's events, renders, and calls FiguraCompat's hooks where the mod's mixins inject.
 */
public class Example {

    /**
     * Part names that hidden() reports on; a name the mesh does not have is skipped rather than
     * looked up.
     */
    static final List<String> PARTS = List.of("head", "torso", "leftArm", "rightArm", "leftLeg", "rightLeg", "hat", "jacket", "leftSleeve", "rightSleeve", "leftPants", "rightPants");

    public static void main(String[] args) {
        // The scene goes first so the Minecraft instance, avatars and first-person renderer exist
        // before the mod's constructor runs FiguraCompat.initClient.
        Scene scene = new Scene();
        new FiguraExtraFight();

        scene.postModifyPatchedEntity();
        // Kept across the second post to show whether posting again adds a second layer to the
        // same first-person renderer; the tests expect it to keep one.
        FirstPersonRenderer firstPersonRenderer = scene.firstPersonRenderer;
        scene.postModifyPatchedEntity();
        System.out.println("player renderer layers: " + layers(scene.playerRenderer.customLayers) + ", first person: " + layers(firstPersonRenderer.customLayers));
        // A new FirstPersonRenderer is registered with RenderEngine, and the post that follows
        // gives it its own layer.
        scene.newFirstPersonRenderer();
        scene.postModifyPatchedEntity();
        System.out.println("recreated first person renderer layers: " + layers(scene.firstPersonRenderer.customLayers));

        System.out.println("shouldRender, local player in first person: " + scene.shouldRender(scene.localPatch));
        // Only the local player's result should change with the camera; the tests expect false in
        // first person and true in third person.
        Minecraft.getInstance().options.setCameraType(CameraType.THIRD_PERSON_BACK);
        System.out.println("shouldRender, local player in third person: " + scene.shouldRender(scene.localPatch));
        // Back in first person, the other player is checked under the same camera that hid the
        // local player's model, so only the player differs.
        Minecraft.getInstance().options.setCameraType(CameraType.FIRST_PERSON);
        System.out.println("shouldRender, other player: " + scene.shouldRender(scene.otherPatch));

        PoseStack poseStack = new PoseStack();
        // A non-zero offset, which the tests expect to be absent from the pose of the avatar's
        // render event.
        poseStack.translate(2.0F, 64.0F, -3.0F);
        scene.renderOtherPlayer(poseStack);
        System.out.println("third person, mesh parts hidden: " + hidden(scene.playerMesh));
        ModelPart head = scene.otherRenderer.getModel().head;
        // The avatar hides the vanilla head during the render, but the tests expect it visible
        // again once restoreVanillaModel has run.
        System.out.println("vanilla head visible after the render: " + head.visible);
        scene.otherAvatar.log.forEach(System.out::println);
        // Cleared so the next print shows only the invisible render.
        scene.otherAvatar.log.clear();
        // The local player is not a spectator and the other player is not glowing, so the tests
        // expect this draw to use only pivots.
        scene.otherPlayer.setInvisible(true);
        scene.renderOtherPlayer(poseStack);
        System.out.println("third person, invisible:");
        scene.otherAvatar.log.forEach(System.out::println);

        // A LinkedHashMap keeps the printout in slot order; leggings and boots both cover the leg
        // parts.
        Map<EquipmentSlot, SkinnedMesh> armor = new LinkedHashMap<>();
        armor.put(EquipmentSlot.HEAD, new SkinnedMesh("head", "hat"));
        armor.put(EquipmentSlot.CHEST, new SkinnedMesh("torso", "leftArm", "rightArm"));
        armor.put(EquipmentSlot.LEGS, new SkinnedMesh("leftLeg", "rightLeg"));
        armor.put(EquipmentSlot.FEET, new SkinnedMesh("leftLeg", "rightLeg"));
        armor.forEach((slot, mesh) -> {
            // Initialized first because Epic Fight's layer calls initialize, which shows every
            // part, just before the mixin's hook applies the avatar's edits.
            mesh.initialize();
            FiguraCompat.applyArmorVisibility(scene.otherPlayer, slot, mesh);
            System.out.println(slot + " armor parts hidden: " + hidden(mesh));
        });

        // The tests expect a left-arm and a right-arm draw between one pair of render events.
        scene.renderFirstPerson();
        System.out.println("first person:");
        scene.localAvatar.log.forEach(System.out::println);
    }

    /**
     * Reports each layer by its class's simple name, so anonymous classes would show an empty
     * name.
     */
    private static List<String> layers(List<?> layers) {
        return layers.stream().map(layer -> layer.getClass().getSimpleName()).toList();
    }

    /**
     * A part counts as hidden only if the mesh has it and its hidden flag is set.
     */
    private static List<String> hidden(SkinnedMesh mesh) {
        return PARTS.stream().filter(name -> mesh.hasPart(name) && mesh.getPart(name).isHidden()).toList();
    }

    /** The stand-in game: a local player and a second player, each with an avatar, and Epic Fight's renderers. */
    public static class Scene {
        /**
         * Stored in Minecraft's player field by the constructor, so this is the player seen as
         * local.
         */
        public final LocalPlayer localPlayer = new LocalPlayer();
        public final AbstractClientPlayer otherPlayer = new AbstractClientPlayer() {
        };
        /**
         * Joint ids follow this order, so Head is 3, Arm_L 4, Thigh_L 8 and Thigh_R 10, matching
         * the pose indices set in the constructor.
         */
        public final Armature armature = new Armature(joints("Root", "Torso", "Chest", "Head", "Arm_L", "Hand_L", "Arm_R", "Hand_R", "Thigh_L", "Leg_L", "Thigh_R", "Leg_R"));
        public final LocalPlayerPatch localPatch = new LocalPlayerPatch(localPlayer, armature);
        public final AbstractClientPlayerPatch<AbstractClientPlayer> otherPatch = new AbstractClientPlayerPatch<>(otherPlayer, armature);
        /**
         * Permission 0 for the local avatar and 1 for the other; the tests expect only 1 to let
         * the avatar edit the vanilla model.
         */
        public final Avatar localAvatar = avatar(localPlayer, 0);
        public final Avatar otherAvatar = avatar(otherPlayer, 1);
        public final PlayerRenderer localRenderer = new PlayerRenderer();
        public final PlayerRenderer otherRenderer = new PlayerRenderer();
        /**
         * Shared by every PPlayerRenderer that postModifyPatchedEntity creates.
         */
        public final HumanoidMesh playerMesh = new HumanoidMesh();
        public PPlayerRenderer playerRenderer;
        public FirstPersonRenderer firstPersonRenderer;

        /**
         * Each new Scene overwrites the single Minecraft instance's player, camera and renderer
         * map, so the latest Scene wins.
         */
        public Scene() {
            Minecraft minecraft = Minecraft.getInstance();
            minecraft.player = localPlayer;
            minecraft.setCameraEntity(localPlayer);
            minecraft.options.setCameraType(CameraType.FIRST_PERSON);
            minecraft.getEntityRenderDispatcher().setRenderer(localPlayer, localRenderer);
            minecraft.getEntityRenderDispatcher().setRenderer(otherPlayer, otherRenderer);
            newFirstPersonRenderer();

            // The head turns 30 degrees, the left arm is lifted by 0.0625 blocks, the right thigh is stretched and
            // the left thigh has no pose
            OpenMatrix4f[] poses = armature.getPoseMatrices();
            // Every pose is reset to identity, so only the four changes below differ from rest.
            Arrays.setAll(poses, id -> new OpenMatrix4f());
            // The tests expect Figura to see this as a head rotation of -30 degrees about y.
            poses[3].rotateY((float) Math.toRadians(30.0D));
            // 0.0625 blocks times 16 pixels per block is 1, the left-arm pivot y the tests expect.
            poses[4].translate(0.0F, 0.0625F, 0.0F);
            // The tests expect a y scale of 1.5 on the right leg.
            poses[10].scale(1.0F, 1.5F, 1.0F);
            // With no pose for this joint, the tests expect the left leg to keep its vanilla pivot
            // y of 12.
            poses[8] = null;
        }

        /**
         * Each call makes a fresh renderer with its own mesh and makes it RenderEngine's current
         * one.
         */
        public void newFirstPersonRenderer() {
            firstPersonRenderer = new FirstPersonRenderer(new HumanoidMesh());
            RenderEngine.getInstance().setFirstPersonRenderer(firstPersonRenderer);
        }

        // Epic Fight hands out newly created patched renderers each time it posts this event
        public void postModifyPatchedEntity() {
            // Assigned before the post so listeners act on the same renderer the scene later
            // renders with.
            playerRenderer = new PPlayerRenderer(playerMesh);
            EpicFightClientEventHooks.Registry.MODIFY_PATCHED_ENTITY.post(new RegisterPatchedRenderersEvent.ModifyEntity(Map.of(EntityType.PLAYER, playerRenderer)));
        }

        public boolean shouldRender(AbstractClientPlayerPatch<?> playerpatch) {
            // The event starts with shouldRender true; the returned value is whatever the
            // listeners leave.
            return EpicFightClientEventHooks.Render.VALIDATE_PLAYER_MODEL_TO_RENDER.post(new ValidatePlayerModelEvent(playerpatch, true)).getShouldRender();
        }

        // With FiguraCompat's hooks called where the mixins inject into Epic Fight's render
        public void renderOtherPlayer(PoseStack poseStack) {
            // Hooks run in the mixins' order: begin before Epic Fight moves the pose stack,
            // prepare once the vanilla model is posed, then restore and end after the render, in
            // reverse order.
            FiguraCompat.beginEntityRender(otherPlayer, poseStack);
            FiguraCompat.prepareVanillaModel(otherPlayer, otherRenderer);
            playerRenderer.render(otherPlayer, otherPatch, otherRenderer, new MultiBufferSource() {
            }, poseStack, 0xF000F0, 1.0F);
            FiguraCompat.restoreVanillaModel(otherPlayer, otherRenderer);
            FiguraCompat.endEntityRender(otherPlayer);
        }

        /**
         * The raw cast lets the PlayerRenderer be passed where the parameter's generic type would
         * not accept it.
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        public void renderFirstPerson() {
            firstPersonRenderer.render(localPlayer, localPatch, (LivingEntityRenderer) localRenderer, new MultiBufferSource() {
            }, new PoseStack(), 0xF000F0, 1.0F);
        }

        private static Joint[] joints(String... names) {
            Joint[] joints = new Joint[names.length];
            // Each joint's id is its index in names.
            Arrays.setAll(joints, id -> new Joint(names[id], id, new OpenMatrix4f()));
            return joints;
        }

        // Hides the head and jacket, shows the right arm, hides the helmet but for its hat, the chestplate's left
        // arm, the leggings' body and the right boot; leaves the rest unset
        private static Avatar avatar(AbstractClientPlayer player, int vanillaModelEdit) {
            // Marked loaded, since the tests expect an unloaded avatar to leave the first-person
            // check alone.
            Avatar avatar = new Avatar();
            avatar.loaded = true;
            avatar.renderer = new AvatarRenderer() {
            };
            avatar.luaRuntime = new FiguraLuaRuntime();
            avatar.permissions.set(Permissions.VANILLA_MODEL_EDIT, vanillaModelEdit);
            // Each part left unset here keeps its current mesh state, which the tests check.
            VanillaModelAPI vanillaModel = avatar.luaRuntime.vanilla_model;
            vanillaModel.HEAD.setVisible(false);
            vanillaModel.JACKET.setVisible(false);
            vanillaModel.RIGHT_ARM.setVisible(true);
            vanillaModel.HELMET.setVisible(false);
            vanillaModel.HELMET_HAT.setVisible(true);
            vanillaModel.CHESTPLATE_LEFT_ARM.setVisible(false);
            vanillaModel.LEGGINGS_BODY.setVisible(false);
            vanillaModel.BOOTS_RIGHT_LEG.setVisible(false);
            // Registered by player; the tests clear this to null to show a player without an
            // avatar leaves the mesh alone.
            AvatarManager.setAvatar(player, avatar);
            return avatar;
        }
    }
}
