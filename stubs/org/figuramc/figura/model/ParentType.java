// Stand-in for Figura's ParentType.
package org.figuramc.figura.model;

public enum ParentType {
    None, Head, Body, LeftArm, RightArm, LeftLeg, RightLeg
}
