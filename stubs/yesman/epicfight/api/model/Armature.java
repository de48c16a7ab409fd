// Stand-in for Epic Fight's Armature: its joints by name and their current pose matrices, by joint id.
package yesman.epicfight.api.model;

import java.util.HashMap;
import java.util.Map;

import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.utils.math.OpenMatrix4f;

public class Armature {
    private final Map<String, Joint> joints = new HashMap<>();
    private final OpenMatrix4f[] poseMatrices;

    public Armature(Joint... joints) {
        for (Joint joint : joints) {
            this.joints.put(joint.getName(), joint);
        }
        this.poseMatrices = new OpenMatrix4f[joints.length];
    }

    public Joint searchJointByName(String name) {
        return joints.get(name);
    }

    public OpenMatrix4f[] getPoseMatrices() {
        return poseMatrices;
    }
}
