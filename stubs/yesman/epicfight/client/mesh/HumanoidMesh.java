// Stand-in for Epic Fight's HumanoidMesh: the twelve parts of the player.
package yesman.epicfight.client.mesh;

import yesman.epicfight.api.client.model.SkinnedMesh;

public class HumanoidMesh extends SkinnedMesh {
    public final SkinnedMeshPart head;
    public final SkinnedMeshPart torso;
    public final SkinnedMeshPart leftArm;
    public final SkinnedMeshPart rightArm;
    public final SkinnedMeshPart leftLeg;
    public final SkinnedMeshPart rightLeg;
    public final SkinnedMeshPart hat;
    public final SkinnedMeshPart jacket;
    public final SkinnedMeshPart leftSleeve;
    public final SkinnedMeshPart rightSleeve;
    public final SkinnedMeshPart leftPants;
    public final SkinnedMeshPart rightPants;

    /**
     * Builds twelve empty parts by name, while Epic Fight loads a HumanoidMesh from mesh data with
     * vertices.
     */
    public HumanoidMesh() {
        super("head", "torso", "leftArm", "rightArm", "leftLeg", "rightLeg", "hat", "jacket", "leftSleeve", "rightSleeve", "leftPants", "rightPants");
        head = parts.get("head");
        torso = parts.get("torso");
        leftArm = parts.get("leftArm");
        rightArm = parts.get("rightArm");
        leftLeg = parts.get("leftLeg");
        rightLeg = parts.get("rightLeg");
        hat = parts.get("hat");
        jacket = parts.get("jacket");
        leftSleeve = parts.get("leftSleeve");
        rightSleeve = parts.get("rightSleeve");
        leftPants = parts.get("leftPants");
        rightPants = parts.get("rightPants");
    }
}
