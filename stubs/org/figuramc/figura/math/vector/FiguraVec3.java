// Stand-in for Figura's FiguraVec3.
package org.figuramc.figura.math.vector;

import java.util.Locale;

public class FiguraVec3 {
    public double x;
    public double y;
    public double z;

    public FiguraVec3 set(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    @Override
    public String toString() {
        return String.format(Locale.ROOT, "(%.3f, %.3f, %.3f)", x, y, z);
    }
}
