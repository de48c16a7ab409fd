// Stand-in for Figura's PartFilterScheme.
package org.figuramc.figura.model.rendering;

public enum PartFilterScheme {
    MODEL, LEFT_ARM, RIGHT_ARM, PIVOTS
}
