// Stand-in for Epic Fight's Vec3f.
package yesman.epicfight.api.utils.math;

public class Vec3f {
    public float x;
    public float y;
    public float z;

    public Vec3f(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vec3f(double x, double y, double z) {
        this((float) x, (float) y, (float) z);
    }

    public static Vec3f sub(Vec3f left, Vec3f right, Vec3f dest) {
        Vec3f out = dest == null ? new Vec3f(0.0F, 0.0F, 0.0F) : dest;
        out.x = left.x - right.x;
        out.y = left.y - right.y;
        out.z = left.z - right.z;
        return out;
    }
}
