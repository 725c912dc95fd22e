/*
 * Holds two independent wall-clock suppression windows in static fields: a general one that is
 * switched off lazily once its deadline has passed, and one for explosions whose deadline can only
 * move later.
 */
package net.mcreator.hollowpurplevfx;

public class ParticleSuppressState {
    private static boolean suppressFlag = false;
    private static long suppressUntil = 0L;

    /**
     * Each call replaces the deadline outright, so a later call with a shorter ms can cut an
     * active window short, unlike suppressExplosionsFor.
     */
    public static void suppressFor(long ms) {
        suppressFlag = true;
        suppressUntil = System.currentTimeMillis() + ms;
    }

    public static boolean shouldSuppress() {
        if (!suppressFlag) return false;

        if (System.currentTimeMillis() > suppressUntil) {
            suppressFlag = false;
            return false;
        }
        return true;
    }
    private static long explosionSuppressUntil = 0L;

    public static void suppressExplosionsFor(long ms) {
        long newDeadline = System.currentTimeMillis() + ms;

        if (newDeadline > explosionSuppressUntil) {
            explosionSuppressUntil = newDeadline;
        }
    }


    public static boolean shouldSuppressExplosion() {
        return System.currentTimeMillis() < explosionSuppressUntil;
    }

}
