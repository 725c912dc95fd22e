package com.elvolin.blackflashvfx.client;

/**
 * Client-side switch for the Black Flash effect. On by default.
 */
public class BlackFlashClientRule {
    public static boolean enabled = true;

    public static boolean enabled() {
        return enabled;
    }
}
