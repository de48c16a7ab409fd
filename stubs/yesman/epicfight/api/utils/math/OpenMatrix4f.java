// Stand-in for Epic Fight's OpenMatrix4f, computed with JOML.
package yesman.epicfight.api.utils.math;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Extends JOML's Matrix4f here, unlike Epic Fight's OpenMatrix4f, which is a class of its own.
 */
public class OpenMatrix4f extends Matrix4f {
    public static OpenMatrix4f mul(OpenMatrix4f left, OpenMatrix4f right, OpenMatrix4f dest) {
        OpenMatrix4f result = dest == null ? new OpenMatrix4f() : dest;
        left.mul(right, result);
        return result;
    }

    public static Vec3f transform3v(OpenMatrix4f matrix, Vec3f src, Vec3f dest) {
        Vector3f result = matrix.transformPosition(src.x, src.y, src.z, new Vector3f());
        Vec3f out = dest == null ? new Vec3f(0.0F, 0.0F, 0.0F) : dest;
        out.x = result.x;
        out.y = result.y;
        out.z = result.z;
        return out;
    }

    public static Matrix4f exportToMojangMatrix(OpenMatrix4f src, Matrix4f dest) {
        return (dest == null ? new Matrix4f() : dest).set(src);
    }

    public Quaternionf toQuaternion() {
        return getNormalizedRotation(new Quaternionf());
    }

    public Vec3f toScaleVector() {
        Vector3f scale = getScale(new Vector3f());
        return new Vec3f(scale.x, scale.y, scale.z);
    }
}
