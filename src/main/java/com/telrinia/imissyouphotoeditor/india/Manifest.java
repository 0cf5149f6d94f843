/*
 * Holds the C2D_MESSAGE permission name as a string constant.
 */
package com.telrinia.imissyouphotoeditor.india;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.telrinia.imissyouphotoeditor.india.permission.C2D_MESSAGE";
    }
}
