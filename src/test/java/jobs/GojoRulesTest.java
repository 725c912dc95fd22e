/*
 * Checks where the Blue and Red technique procedures place gojovfx particles when the caster's own
 * orb is absent. Blue needs cnt1 of at least 1; with no matching orb it falls back to the x_pos,
 * y_pos and z_pos stored on the caster, and with none of those it shows nothing. Red without an
 * orb bursts a short distance in front of the caster at 0.9 of a 1.8 height.
 */
package jobs;

import static jobs.Game.caster;
import static jobs.Game.spawn;
import static jobs.Game.spawned;
import static jobs.Game.ticks;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.mcreator.jujutsucraft.entity.BlueEntity;
import net.mcreator.jujutsucraft.procedures.TechniqueBlueProcedure;
import net.mcreator.jujutsucraft.procedures.TechniqueRedProcedure;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.world.entity.player.Player;

import org.junit.jupiter.api.Test;

class GojoRulesTest {

    /**
     * Averages each coordinate over all particles of the type; the size is re-queried at each step
     * but stays the full count, and with no particles the result is all zeros.
     */
    private static double[] meanOf(String type) {
        double[] m = new double[3];
        for (ParticleEngine.Spawned s : spawned(type)) {
            m[0] += s.x() / spawned(type).size();
            m[1] += s.y() / spawned(type).size();
            m[2] += s.z() / spawned(type).size();
        }
        return m;
    }

    @Test
    void blueNeedsCnt1AndFallsBackFromAnotherCastersOrbToTheStoredPosition() {
        Game.newWorld(0);
        Player gojo = caster(0, 64, 0);
        gojo.getPersistentData().m_128347_("NameRanged", 7);
        // The orb's NameRanged_ranged 8 differs from the caster's NameRanged 7, so it counts as
        // another caster's orb.
        spawn(new BlueEntity(Game.server), 4, 64, 4).getPersistentData().m_128347_("NameRanged_ranged", 8);
        gojo.getPersistentData().m_128347_("cnt1", 1);
        ticks(1, t -> TechniqueBlueProcedure.execute(Game.server, 0, 64, 0, gojo));
        // No stored position has been written yet, so there is nothing to fall back to.
        assertTrue(Game.MC.f_91061_.spawned.isEmpty(), "another caster's orb and no stored position: nothing");

        gojo.getPersistentData().m_128347_("x_pos", 30);
        gojo.getPersistentData().m_128347_("y_pos", 70);
        gojo.getPersistentData().m_128347_("z_pos", -30);
        // 0.5 sits below the threshold of 1 while a stored position now exists, so only the cnt1
        // rule can stop the particles.
        gojo.getPersistentData().m_128347_("cnt1", 0.5);
        ticks(1, t -> TechniqueBlueProcedure.execute(Game.server, 0, 64, 0, gojo));
        assertTrue(Game.MC.f_91061_.spawned.isEmpty(), "cnt1 below 1: nothing");

        gojo.getPersistentData().m_128347_("cnt1", 1);
        ticks(1, t -> TechniqueBlueProcedure.execute(Game.server, 0, 64, 0, gojo));
        for (ParticleEngine.Spawned s : spawned("gojovfx:gojo_blue")) {
            // The centre is the stored position raised by 1.5, giving (30, 71.5, -30); each
            // particle must lie 5 to 8 blocks from it.
            double r = Math.sqrt((s.x() - 30) * (s.x() - 30) + (s.y() - 71.5) * (s.y() - 71.5) + (s.z() + 30) * (s.z() + 30));
            assertTrue(r >= 5 && r <= 8, "around the stored position: " + r);
        }
        // Keeps the loop above from passing when nothing spawned.
        assertFalse(spawned("gojovfx:gojo_blue").isEmpty());
    }

    @Test
    void redWithoutItsOrbBurstsInFrontOfTheCaster() {
        Game.newWorld(0);
        Player gojo = caster(10, 64, 10);
        gojo.setRot(90, 0); // facing -x
        gojo.getPersistentData().m_128347_("cnt1", 1);
        ticks(3, t -> TechniqueRedProcedure.execute(Game.server, 10, 64, 10, gojo));
        double[] centre = meanOf("gojovfx:gojo_red");
        // Expected burst distance 1.5 + 0.6 = 2.1 ahead, so the centre's x should be 10 - 2.1 =
        // 7.9.
        double dist = 1.5 + 0.6;
        assertEquals(10 - dist, centre[0], 0.35);
        // 64 + 1.8 * 0.9 = 65.62.
        assertEquals(64 + 1.8 * 0.9, centre[1], 0.35);
        // Facing along -x leaves z at the caster's 10.
        assertEquals(10, centre[2], 0.35);
    }
}
