/*
 * Keeps one global suppression window: suppressFor opens it for the given milliseconds from now,
 * and shouldSuppress reports true until it expires, clearing the flag lazily.
 */
package net.mcreator.fugaexplosionvfx;

public class ParticleSuppressState {
    private static boolean suppressFlag = false;
    private static long suppressUntil = 0;

    public static void suppressFor(long milliseconds) {
        suppressFlag = true;
        suppressUntil = System.currentTimeMillis() + milliseconds;
    }

    public static boolean shouldSuppress() {
        if (!suppressFlag) return false;
        if (System.currentTimeMillis() > suppressUntil) {
            suppressFlag = false;
            return false;
        }
        return true;
    }
}
