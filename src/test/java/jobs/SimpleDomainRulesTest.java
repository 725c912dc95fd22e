/*
 * Checks the Simple Domain add-on's particles around casters holding the SIMPLE_DOMAIN effect. It
 * covers the ring radius for given durations, amplifiers and skill values, and which ticks emit
 * glow and spark particles.
 */
package jobs;

import static jobs.Game.caster;
import static jobs.Game.spawned;
import static jobs.Game.ticks;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;

import org.junit.jupiter.api.Test;

class SimpleDomainRulesTest {

    private static Player withSimpleDomain(double x, int duration, int amplifier, double skill) {
        Player p = caster(x, 64, 0);
        p.getPersistentData().m_128347_("skill", skill);
        p.addEffect(new MobEffectInstance(JujutsucraftModMobEffects.SIMPLE_DOMAIN.get(), duration, amplifier));
        return p;
    }

    /**
     * Casters stand 100 blocks apart on x at z 0, so a 20-block window picks out one caster; the
     * radius is the farthest ring particle's horizontal distance, or 0 when there are none.
     */
    private static double ringRadiusAround(double x) {
        return spawned("simpledomainvfx:sd_ring").stream().filter(s -> Math.abs(s.x() - x) < 20)
                .mapToDouble(s -> Math.hypot(s.x() - x, s.z())).max().orElse(0);
    }

    @Test
    void radiusGrowsWithDurationUpToFourOrSixteenForSkill3105() {
        Game.newWorld(0);
        withSimpleDomain(0, 40, 1, 0);
        withSimpleDomain(100, 400, 1, 0);
        withSimpleDomain(200, 400, 1, 3105);
        withSimpleDomain(300, 1000, 1, 3105);
        withSimpleDomain(400, 1000, 0, 3105);
        ticks(1);
        // Radius is 0.6 + 0.025 × duration, capped at 4 (400 would give 10.6), or at 16 with skill
        // 3105 (1000 would give 25.6).
        assertEquals(0.6 + 0.025 * 40, ringRadiusAround(0), 1e-6);
        assertEquals(4.0, ringRadiusAround(100), 1e-6);
        assertEquals(0.6 + 0.025 * 400, ringRadiusAround(200), 1e-6);
        assertEquals(16.0, ringRadiusAround(300), 1e-6);
        assertEquals(0.0, ringRadiusAround(400), "amplifier 0: nothing");
    }

    @Test
    void glowOnEveryFourthTickAndSparksOnEveryThird() {
        Game.newWorld(0);
        withSimpleDomain(0, 200, 1, 0);
        int[] glowTicks = new int[1];
        int[] sparkTicks = new int[1];
        ticks(12, t -> {
        }, t -> {
            glowTicks[0] += spawned("simpledomainvfx:sd_glow").isEmpty() ? 0 : 1;
            sparkTicks[0] += spawned("simpledomainvfx:sd_spark").isEmpty() ? 0 : 1;
            assertTrue(spawned("simpledomainvfx:sd_spark").isEmpty() || Game.server.m_46467_() % 3 == 0);
            spawned("simpledomainvfx:sd_spark").forEach(s -> assertTrue(s.x() * s.xd() + s.z() * s.zd() > 0, "bursting outward"));
            // Clearing after each check leaves the next tick with only its own particles.
            Game.MC.f_91061_.spawned.clear();
        });
        // Twelve ticks give glow on 3 and sparks on 4, matching every fourth and every third tick.
        assertEquals(3, glowTicks[0]);
        assertEquals(4, sparkTicks[0]);
    }
}
