/*
 * JUnit 5 tests that drive the mod through Example's Scene and check what FiguraCompat leaves
 * behind. The mod is constructed once before all tests, with its standard error captured. Each
 * test then builds a fresh Scene through scene(), which also posts the modify-patched-entity
 * event, so both renderers carry their layers. Results are read from mesh flags, vanilla model
 * parts, event results and each avatar's log of render events and draws. One test loads the
 * classes anew in a loader that hides PartFilterScheme, to check the mod does nothing when Figura
 * lacks that class.
 */
package moe.dravatro.figuraextrafight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import com.mojang.blaze3d.vertex.PoseStack;

import moe.dravatro.figuraextrafight.compat.FiguraCompat;
import moe.dravatro.figuraextrafight.compat.FiguraMatrixBridge;
import moe.dravatro.figuraextrafight.example.Example.Scene;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.EquipmentSlot;

import org.figuramc.figura.avatar.Avatar;
import org.figuramc.figura.avatar.AvatarManager;
import org.figuramc.figura.model.ParentType;
import org.figuramc.figura.model.rendering.AvatarRenderer;
import org.figuramc.figura.model.rendering.PartFilterScheme;
import org.joml.Matrix4f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;

import yesman.epicfight.api.client.event.EpicFightClientEventHooks;
import yesman.epicfight.api.client.event.types.render.PrepareModelEvent;
import yesman.epicfight.api.client.model.SkinnedMesh;
import yesman.epicfight.client.mesh.HumanoidMesh;
import yesman.epicfight.client.renderer.FirstPersonRenderer;

class FiguraExtraFightTest {

    /**
     * Standard error from the single mod construction in loadMod.
     */
    private static String startLog;

    @BeforeAll
    static void loadMod() throws Exception {
        startLog = stderrOf(FiguraExtraFight::new);
    }

    @Test
    void loadingTheModBuildsTheFiguraBridge() {
        assertTrue(startLog.contains("FiguraCompat initClient"));
        assertFalse(startLog.contains("not initialized"));
    }

    @Test
    void withoutFiguraEveryEntryPointDoesNothing() throws Exception {
        // Locations the mod's classes and the test's classes are loaded from, given to the child
        // loader.
        URL[] classes = {FiguraExtraFight.class.getProtectionDomain().getCodeSource().getLocation(), FiguraExtraFightTest.class.getProtectionDomain().getCodeSource().getLocation()};
        // Loads the game and the mod anew, as with a Figura that lacks one of the classes the bridge looks up
        try (URLClassLoader loader = new URLClassLoader(classes, FiguraExtraFightTest.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                // Any class whose name ends in PartFilterScheme fails to load, so the bridge's
                // lookup of it fails.
                if (name.endsWith("PartFilterScheme")) {
                    throw new ClassNotFoundException(name);
                }
                // Child-first: a class found at these URLs is defined anew in this loader, with
                // fresh static state, and only the rest come from the parent.
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    try {
                        return loaded != null ? loaded : findClass(name);
                    } catch (ClassNotFoundException e) {
                        return super.loadClass(name, resolve);
                    }
                }
            }
        }) {
            // The new loader's WithoutFigura is a different class from the one here, so it is used
            // through Callable, which both loaders share from the JDK.
            Callable<?> run = (Callable<?>) loader.loadClass(WithoutFigura.class.getName()).getConstructor().newInstance();
            // One-element array so the lambda can hand back the result.
            String[] result = new String[1];
            String log = stderrOf(() -> result[0] = (String) run.call());
            assertTrue(log.contains("Figura compatibility bridge was not initialized"));
            // No layers on either renderer, and prepareVanillaModel reports it did nothing.
            assertEquals("layers 0 0, vanilla model prepared false", result[0]);
        }
    }

    /**
     * Public and static with a no-argument constructor so it can be created by reflection.
     */
    public static class WithoutFigura implements Callable<String> {
        @Override
        public String call() {
            new FiguraExtraFight();
            Scene scene = scene();
            return "layers " + scene.playerRenderer.customLayers.size() + " " + scene.firstPersonRenderer.customLayers.size()
                    + ", vanilla model prepared " + FiguraCompat.prepareVanillaModel(scene.otherPlayer, scene.otherRenderer);
        }
    }

    @Nested
    class Layers {
        @Test
        void modifyPatchedEntityGivesThePlayerRenderersTheFiguraLayers() {
            Scene scene = scene();
            // Exactly one Figura layer each: the third-person layer on the patched player
            // renderer, the first-person layer on the first-person renderer.
            assertEquals(List.of(FiguraCompat.EpicFightFiguraLayer.class), classes(scene.playerRenderer.customLayers));
            assertEquals(List.of(FiguraCompat.EpicFightFiguraFirstPersonLayer.class), classes(scene.firstPersonRenderer.customLayers));
        }

        @Test
        void aFirstPersonRendererGetsOneLayerAndARecreatedOneItsOwn() {
            Scene scene = scene();
            FirstPersonRenderer first = scene.firstPersonRenderer;
            // A second post must not add another layer to the renderer that already has one, while
            // the recreated renderer still gets its own.
            scene.postModifyPatchedEntity();
            scene.newFirstPersonRenderer();
            scene.postModifyPatchedEntity();
            assertEquals(1, first.customLayers.size());
            assertEquals(1, scene.firstPersonRenderer.customLayers.size());
        }
    }

    @Nested
    class FirstPersonModel {
        @Test
        void epicFightsModelIsHiddenForTheLoadedAvatarInFirstPerson() {
            Scene scene = scene();
            // The local avatar is loaded and Scene sets a first-person camera, so Epic Fight's
            // model should be hidden.
            assertFalse(scene.shouldRender(scene.localPatch));
        }

        @Test
        void otherwiseTheEventIsLeftAlone() {
            Scene scene = scene();
            assertTrue(scene.shouldRender(scene.otherPatch));
            // Each of the three conditions is broken on its own (other player, unloaded avatar,
            // third-person camera) and each leaves the event true.
            scene.localAvatar.loaded = false;
            assertTrue(scene.shouldRender(scene.localPatch));
            scene.localAvatar.loaded = true;
            Minecraft.getInstance().options.setCameraType(CameraType.THIRD_PERSON_BACK);
            assertTrue(scene.shouldRender(scene.localPatch));
        }
    }

    @Nested
    class Visibility {
        @Test
        void setPartsHideOrShowTheirMeshPartAndUnsetOnesKeepTheirState() {
            Scene scene = scene();
            HumanoidMesh mesh = new HumanoidMesh();
            mesh.rightArm.setHidden(true);
            mesh.leftLeg.setHidden(true);
            prepareModel(scene, mesh);
            assertTrue(mesh.head.isHidden() && mesh.jacket.isHidden() && mesh.leftLeg.isHidden());
            assertFalse(mesh.rightArm.isHidden() || mesh.leftArm.isHidden());
        }

        @Test
        void withoutAvatarOrLuaRuntimeTheMeshIsLeftAlone() {
            Scene scene = scene();
            HumanoidMesh mesh = new HumanoidMesh();
            // First a loaded avatar without a Lua runtime, then no avatar at all; neither hides
            // the head.
            scene.otherAvatar.luaRuntime = null;
            prepareModel(scene, mesh);
            AvatarManager.setAvatar(scene.otherPlayer, null);
            prepareModel(scene, mesh);
            assertFalse(mesh.head.isHidden());
        }

        @Test
        void aSetArmorGroupOverridesItsPartsElseEachPartActs() {
            // The avatar hides HELMET and shows HELMET_HAT, and the hidden group overrides, hiding
            // both; the chestplate group is unset, so only CHESTPLATE_LEFT_ARM's left arm is
            // hidden.
            Scene scene = scene();
            SkinnedMesh helmet = armor(scene, EquipmentSlot.HEAD, "head", "hat");
            SkinnedMesh chestplate = armor(scene, EquipmentSlot.CHEST, "torso", "leftArm", "rightArm");
            assertTrue(helmet.getPart("head").isHidden() && helmet.getPart("hat").isHidden());
            assertTrue(chestplate.getPart("leftArm").isHidden());
            assertFalse(chestplate.getPart("torso").isHidden() || chestplate.getPart("rightArm").isHidden());
        }

        @Test
        void aMissingArmorPartIsSkippedAndOtherSlotsDoNothing() {
            Scene scene = scene();
            // LEGGINGS_BODY is hidden but this mesh has no torso, so nothing changes; MAINHAND is
            // no armor slot, so its parts stay shown too.
            SkinnedMesh leggings = armor(scene, EquipmentSlot.LEGS, "leftLeg", "rightLeg");
            SkinnedMesh held = armor(scene, EquipmentSlot.MAINHAND, "head", "torso", "leftArm", "rightLeg");
            assertTrue(leggings.getAllParts().stream().noneMatch(part -> part.isHidden()));
            assertTrue(held.getAllParts().stream().noneMatch(part -> part.isHidden()));
        }
    }

    @Nested
    class VanillaModel {
        @Test
        void theAvatarsEditsHoldDuringTheRenderAndAreRestored() {
            Scene scene = scene();
            scene.renderOtherPlayer(new PoseStack());
            // The Head part drawn with the avatar was hidden, while the vanilla head is visible
            // again after the render.
            assertFalse(draws(scene.otherAvatar).get(0).parts().get(ParentType.Head).visible);
            assertTrue(scene.otherRenderer.getModel().head.visible);
        }

        @Test
        void onlyPermissionOneEditsAndRestoreActsOnce() {
            Scene scene = scene();
            // The local avatar has permission 0, so nothing is edited and the head stays visible.
            assertFalse(FiguraCompat.prepareVanillaModel(scene.localPlayer, scene.localRenderer));
            assertTrue(scene.localRenderer.getModel().head.visible);
            assertTrue(FiguraCompat.prepareVanillaModel(scene.otherPlayer, scene.otherRenderer));
            // After this restore, the heads are hidden by hand; restoring again must leave them
            // hidden, since only a prepared model is restored and only once.
            FiguraCompat.restoreVanillaModel(scene.otherPlayer, scene.otherRenderer);
            for (PlayerModel<?> model : List.of(scene.localRenderer.getModel(), scene.otherRenderer.getModel())) {
                model.head.visible = false;
            }
            FiguraCompat.restoreVanillaModel(scene.localPlayer, scene.localRenderer);
            FiguraCompat.restoreVanillaModel(scene.otherPlayer, scene.otherRenderer);
            assertFalse(scene.localRenderer.getModel().head.visible || scene.otherRenderer.getModel().head.visible);
        }
    }

    @Nested
    class ThirdPerson {
        @Test
        void theAvatarIsDrawnWithEpicFightsJointsInsideOneRenderEventPair() {
            Scene scene = scene();
            List<FiguraMatrixBridge.MatrixContext> held = new ArrayList<>();
            // Never fails, and records the matrix context present at each set-up.
            scene.otherAvatar.renderer = renderer(0, held);
            scene.renderOtherPlayer(new PoseStack());
            assertEquals(List.of("renderEvent", "MODEL", "postRenderEvent"), summary(scene.otherAvatar));
            Avatar.Draw draw = draws(scene.otherAvatar).get(0);
            assertEquals(1.0F, draw.alpha());
            // The draw ignores vanilla visibility, yet the renderer's own flag is false again
            // after the render.
            assertTrue(draw.ignoreVanillaVisibility());
            assertFalse(scene.otherAvatar.renderer.ignoreVanillaVisibility);
            // The left arm's pivot lifted by 0.0625 blocks, the head turned, the right thigh stretched; the left
            // thigh has no pose and keeps the vanilla values
            assertEquals(1.0D, draw.parts().get(ParentType.LeftArm).pos.y, 1.0E-4D);
            assertEquals(-30.0D, draw.parts().get(ParentType.Head).rot.y, 1.0E-3D);
            assertEquals(1.5D, draw.parts().get(ParentType.RightLeg).scale.y, 1.0E-4D);
            // 12 is the vanilla pivot y of a player's leg.
            assertEquals(12.0D, draw.parts().get(ParentType.LeftLeg).pos.y, 1.0E-4D);
            // During set-up the context held a HelmetPivot matrix; after the render the bridge
            // holds none.
            assertNotNull(held.get(0).matrices().get("HelmetPivot"));
            assertNull(FiguraMatrixBridge.current());
        }

        @Test
        void theRenderEventPoseIsRelativeToWhereTheEntityRenderBegan() {
            Scene scene = scene();
            PoseStack poseStack = new PoseStack();
            poseStack.translate(2.0F, 64.0F, -3.0F);
            scene.renderOtherPlayer(poseStack);
            Avatar.RenderEvent event = (Avatar.RenderEvent) scene.otherAvatar.log.get(0);
            // Only a flip of x and y and a small y offset: the (2, 64, -3) translation applied
            // before the render began is not part of it.
            assertTrue(event.pose().toMatrix4f().equals(new Matrix4f().scale(-1.0F, -1.0F, 1.0F).translate(0.0F, -1.501F, 0.0F), 1.0E-4F));
        }

        @Test
        void anInvisiblePlayerIsTranslucentToASpectatorElseGlowingOrOnlyPivots() {
            // Three renders of the invisible player: a spectator viewer sees a translucent model
            // at alpha 0.15, a non-spectator sees only pivots, and glowing draws a glowing model.
            Scene scene = scene();
            scene.otherPlayer.setInvisible(true);
            scene.localPlayer.setSpectator(true);
            scene.renderOtherPlayer(new PoseStack());
            scene.localPlayer.setSpectator(false);
            scene.renderOtherPlayer(new PoseStack());
            scene.otherPlayer.setGlowingTag(true);
            scene.renderOtherPlayer(new PoseStack());
            List<Avatar.Draw> draws = draws(scene.otherAvatar);
            assertEquals(List.of(PartFilterScheme.MODEL, PartFilterScheme.PIVOTS, PartFilterScheme.MODEL), draws.stream().map(Avatar.Draw::filter).toList());
            assertEquals(0.15F, draws.get(0).alpha());
            assertTrue(draws.get(0).translucent() && draws.get(2).glowing());
        }

        @Test
        void figurasPublicRenderIsTheFallbackAndFailuresWarnOnce() throws Exception {
            Scene scene = scene();
            // Three failing set-ups spread over two renders: the log should hold two render events
            // but one draw and one post event, from Figura's own render, which keeps vanilla
            // visibility.
            scene.otherAvatar.renderer = renderer(3, new ArrayList<>());
            String log = stderrOf(() -> {
                scene.renderOtherPlayer(new PoseStack());
                scene.renderOtherPlayer(new PoseStack());
                return null;
            });
            assertEquals(List.of("renderEvent", "renderEvent", "MODEL", "postRenderEvent"), summary(scene.otherAvatar));
            assertFalse(draws(scene.otherAvatar).get(0).ignoreVanillaVisibility());
            assertNull(FiguraMatrixBridge.current());
            // Counts occurrences; limit -1 keeps trailing empty pieces, so a match at the very end
            // still counts.
            assertEquals(1, log.split("Figura compatibility failed", -1).length - 1);
        }
    }

    @Test
    void firstPersonDrawsBothArmsInsideOneRenderEventPair() {
        Scene scene = scene();
        scene.renderFirstPerson();
        assertEquals(List.of("renderEvent", "LEFT_ARM", "RIGHT_ARM", "postRenderEvent"), summary(scene.localAvatar));
    }

    /**
     * Posting once gives both the patched player renderer and the first-person renderer their
     * Figura layer.
     */
    private static Scene scene() {
        Scene scene = new Scene();
        scene.postModifyPatchedEntity();
        return scene;
    }

    private static void prepareModel(Scene scene, HumanoidMesh mesh) {
        // The event carries the other player's patch, so the other avatar's edits apply to the
        // given mesh.
        EpicFightClientEventHooks.Render.PREPARE_MODEL_TO_RENDER.post(new PrepareModelEvent(scene.playerRenderer, mesh, scene.otherPatch, null, new PoseStack(), 0, 1.0F));
    }

    private static SkinnedMesh armor(Scene scene, EquipmentSlot slot, String... parts) {
        SkinnedMesh mesh = new SkinnedMesh(parts);
        FiguraCompat.applyArmorVisibility(scene.otherPlayer, slot, mesh);
        return mesh;
    }

    // A Figura renderer whose set-up fails the first given number of times and records the matrix context it sees
    private static AvatarRenderer renderer(int failures, List<FiguraMatrixBridge.MatrixContext> held) {
        // One-element array so the anonymous class can count down; with 3 it fails the first three
        // calls and passes from the fourth.
        int[] left = {failures};
        return new AvatarRenderer() {
            @Override
            public void setupRenderer(PartFilterScheme filter, MultiBufferSource buffer, PoseStack poseStack, float tickDelta, int light, float alpha, int overlay, boolean translucent, boolean glowing) {
                // Recorded before the possible throw, so failing calls are recorded too.
                held.add(FiguraMatrixBridge.current());
                if (left[0]-- > 0) {
                    throw new IllegalStateException("set-up failed");
                }
                super.setupRenderer(filter, buffer, poseStack, tickDelta, light, alpha, overlay, translucent, glowing);
            }
        };
    }

    private static List<String> summary(Avatar avatar) {
        // A log entry that is neither a Draw nor a RenderEvent would throw ClassCastException
        // here.
        return avatar.log.stream().map(entry -> entry instanceof Avatar.Draw draw ? draw.filter().name() : ((Avatar.RenderEvent) entry).name()).toList();
    }

    private static List<Avatar.Draw> draws(Avatar avatar) {
        return avatar.log.stream().filter(Avatar.Draw.class::isInstance).map(Avatar.Draw.class::cast).toList();
    }

    private static List<Class<?>> classes(List<?> objects) {
        return objects.stream().<Class<?>>map(Object::getClass).toList();
    }

    private static String stderrOf(Callable<?> action) throws Exception {
        PrintStream stderr = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // Auto-flushing, so nothing written during the action is left unflushed when it is read.
        System.setErr(new PrintStream(captured, true));
        try {
            action.call();
        } finally {
            // Restored in finally so a throwing action does not leave standard error redirected.
            System.setErr(stderr);
        }
        return captured.toString();
    }
}
