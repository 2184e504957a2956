package com.ixtania.lynx;

/**
 * Holds Manifest file permission strings
 *
 */
public final class Manifest {
    /**
     * Nested as permission so references read Manifest.permission.C2D_MESSAGE, like the platform
     * class.
     */
    public static final class permission {
        /**
         * Used to send push notification to this application
         */
        public static final String C2D_MESSAGE = "press.lynx.lynx0vmnes.permission.C2D_MESSAGE";
    }
}
