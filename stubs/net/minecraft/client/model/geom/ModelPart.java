// Stand-in for Minecraft's ModelPart: position, rotation in radians, scale and visibility.
package net.minecraft.client.model.geom;

public class ModelPart {
    public float x;
    public float y;
    public float z;
    public float xRot;
    public float yRot;
    public float zRot;
    public float xScale = 1.0F;
    public float yScale = 1.0F;
    public float zScale = 1.0F;
    public boolean visible = true;

    public ModelPart(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
