/*
 * Checks how domain dust (cnt6 > 0 on the flame arrow) scales the Fuga explosion. The local player
 * stands at x 1000 and the arrow at x 1300, 300 blocks away. Without dust no charge-sphere flame
 * reaches the client; with dust the sphere's radius and the time until the client logs its load
 * effect are measured.
 */
package jobs;

import static jobs.Game.MC;
import static jobs.Game.spawn;
import static jobs.Game.spawned;
import static jobs.Game.ticks;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.mcreator.jujutsucraft.entity.FlameArrowEntity;
import net.minecraft.client.particle.ParticleEngine;

import org.junit.jupiter.api.Test;

class FugaBoomRulesTest {

    private static FlameArrowEntity arrow(double x, boolean domainDust) {
        FlameArrowEntity arrow = spawn(new FlameArrowEntity(Game.server), x, 64, 0);
        arrow.getPersistentData().m_128347_("x_pos", x);
        arrow.getPersistentData().m_128347_("y_pos", 64);
        arrow.getPersistentData().m_128347_("cnt6", domainDust ? 1 : 0);
        return arrow;
    }

    /**
     * Largest distance from (x, 64, 0) among flame particles within 40 blocks along x; returns 0
     * when none arrived.
     */
    private static double sphereRadius(double x) {
        double r = 0;
        for (ParticleEngine.Spawned s : spawned("jujutsucraft:particle_flame"))
            if (Math.abs(s.x() - x) < 40)
                r = Math.max(r, Math.sqrt((s.x() - x) * (s.x() - x) + (s.y() - 64) * (s.y() - 64) + s.z() * s.z()));
        return r;
    }

    @Test
    void domainDustDoublesTheBlastSlowsItAndReachesTwiceAsFar() {
        Game.newWorld(1000);
        FlameArrowEntity plain = arrow(1300, false);
        // cnt2 is written before every tick, but the mixin only fires on the rise from not
        // positive to positive, so only the first tick counts.
        ticks(3, t -> plain.getPersistentData().m_128347_("cnt2", 1));
        assertTrue(sphereRadius(1300) == 0, "nothing from 300 blocks away at scale 1");

        Game.newWorld(1000);
        FlameArrowEntity domain = arrow(1300, true);
        long start = System.currentTimeMillis();
        long[] explodedAt = new long[1];
        double[] radius = new double[1];
        ticks(56, t -> domain.getPersistentData().m_128347_("cnt2", 1), t -> {
            // The radius is sampled only until the load entry appears, so flames from after the
            // explosion do not widen it.
            if (explodedAt[0] == 0)
                radius[0] = Math.max(radius[0], sphereRadius(1300));
            MC.f_91063_.effectLog.stream().filter(e -> e.what().equals("load")).findFirst()
                    .ifPresent(e -> explodedAt[0] = e.timeMs());
            // Clearing each frame leaves only that frame's particles for the next sample.
            MC.f_91061_.spawned.clear();
        });
        // 23 to 24.5 is twice the 11.5 to 12.5 band job3 expects at scale 1.
        assertTrue(radius[0] > 23 && radius[0] < 24.5, "charge sphere twice as wide: " + radius[0]);
        // At least 2450 ms, while job3 allows 2150 to 2450 ms at scale 1, so the dusted charge
        // must outlast any plain one.
        assertTrue(explodedAt[0] - start >= 2450, "15 % slower: " + (explodedAt[0] - start) + " ms");
    }
}
