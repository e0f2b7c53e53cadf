/*
 * Holds the package's custom C2D_MESSAGE permission name as a constant.
 */
package com.cyleria.photolabeffect;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.cyleria.photolabeffect.permission.C2D_MESSAGE";
    }
}
