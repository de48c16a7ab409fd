// Stand-in for Figura's FiguraMat4, on a JOML matrix.
package org.figuramc.figura.math.matrix;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.joml.Matrix4f;

public class FiguraMat4 {
    /**
     * Keeps a float JOML matrix, while Figura's FiguraMat4 holds its sixteen entries as doubles.
     */
    private final Matrix4f matrix = new Matrix4f();

    public FiguraMat4 set(Matrix4f matrix) {
        this.matrix.set(matrix);
        return this;
    }

    public Matrix4f toMatrix4f() {
        return new Matrix4f(matrix);
    }

    @Override
    public String toString() {
        return matrix.toString(new DecimalFormat("0.###", DecimalFormatSymbols.getInstance(Locale.ROOT)));
    }
}
