/*
 * Keeps one static, time-limited suppression switch that suppressFor arms and shouldSuppress
 * reads, clearing it lazily once the deadline passes.
 */
package net.mcreator.purelovevfx;

public class ParticleSuppressState {
    private static boolean suppressFlag = false;
    private static long suppressUntil = 0;

    public static void suppressFor(long ms) {
        suppressFlag = true;
        suppressUntil = System.currentTimeMillis() + ms;
    }

    public static boolean shouldSuppress() {
        if (!suppressFlag) return false;
        // Still true at the exact deadline millisecond.
        if (System.currentTimeMillis() > suppressUntil) {
            suppressFlag = false;
            return false;
        }
        return true;
    }
}
