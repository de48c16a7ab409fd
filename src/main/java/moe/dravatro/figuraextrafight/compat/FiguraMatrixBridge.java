package moe.dravatro.figuraextrafight.compat;

import java.util.Map;

import org.joml.Matrix4f;

/**
 * Holds the Epic Fight matrix context of the avatar render in progress. FiguraCompat sets it with begin
 * before the render and clears it with end after it.
 */
public final class FiguraMatrixBridge {

    private static MatrixContext current;

    private FiguraMatrixBridge() {
    }

    public static void begin(MatrixContext context) {
        current = context;
    }

    public static void end() {
        current = null;
    }

    public static MatrixContext current() {
        return current;
    }

    /**
     * Matrices by Figura parent type name, and part transforms by Figura part name, both in Figura's pixel units.
     */
    public record MatrixContext(Map<String, Matrix4f> matrices, Map<String, PartTransform> transforms) {
    }

    public record PartTransform(Matrix4f matrix) {
    }
}
