/*
 * Checks that each of three add-ons cancels its listed particle types on the server only while its
 * suppression runs. check polls the add-on's shouldSuppress until it is false, starts a new world
 * and confirms the add-on's type passes. It then runs the trigger and expects that type and
 * minecraft:flame to be cancelled while end_rod and gojo_blue still pass.
 */
package jobs;

import static jobs.Game.spawn;
import static jobs.Game.ticks;
import static jobs.Game.type;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.function.BooleanSupplier;

import net.mcreator.jujutsucraft.entity.FlameArrowEntity;
import net.mcreator.jujutsucraft.entity.PureLoveCannonEntity;
import net.mcreator.jujutsucraft.entity.PurpleEntity;

import org.junit.jupiter.api.Test;

/** Each mod's ServerParticleSuppressMixin cancels its own listed types, only while its suppression lasts. */
class SuppressionRulesTest {

    /** 1 when the server sent the particle to the client, 0 when a mixin cancelled it. */
    private static int send(String name) {
        return Game.server.m_8767_(type(name), 0, 64, 0, 0, 0, 0, 0, 0);
    }

    /**
     * There is no time limit: it returns only once the supplier reads false, sleeping 100 ms
     * between reads.
     */
    private static void waitUntilOver(BooleanSupplier suppressing) {
        while (suppressing.getAsBoolean())
            Game.sleep(100);
    }

    private static void check(BooleanSupplier suppressing, String onlyTheirs, Runnable trigger) {
        // Waiting first keeps a window left over from an earlier test from cancelling the baseline
        // send.
        waitUntilOver(suppressing);
        Game.newWorld(0);
        assertEquals(1, send(onlyTheirs), onlyTheirs + " passes while not suppressed");
        trigger.run();
        assertEquals(0, send(onlyTheirs), onlyTheirs + " cancelled while suppressed");
        // minecraft:flame is expected to be cancelled by all three add-ons.
        assertEquals(0, send("minecraft:flame"));
        assertEquals(1, send("minecraft:end_rod"), "an unlisted type passes");
        assertEquals(1, send("gojovfx:gojo_blue"), "an unlisted type passes");
    }

    @Test
    void hollowPurpleSuppressesCloudAndJujutsucraftPurple() {
        check(net.mcreator.hollowpurplevfx.ParticleSuppressState::shouldSuppress, "minecraft:cloud",
                () -> {
                    // Spawning the orb and running one tick starts the Hollow Purple window.
                    spawn(new PurpleEntity(Game.server), 0, 65, 3);
                    ticks(1);
                });
        // A second listed type is checked inside the same window.
        assertEquals(0, send("jujutsucraft:particle_thunder_purple"));
    }

    @Test
    void pureLoveSuppressesJujutsucraftFireSparkOnceTheCannonMoves() {
        check(net.mcreator.purelovevfx.ParticleSuppressState::shouldSuppress, "jujutsucraft:particle_fire_spark",
                () -> {
                    PureLoveCannonEntity cannon = spawn(new PureLoveCannonEntity(Game.server), 0, 65, 2);
                    ticks(1);
                    // With DATA_move still false the spark passes, so the window opens only once
                    // the cannon moves.
                    assertEquals(1, send("jujutsucraft:particle_fire_spark"), "not while it charges");
                    cannon.m_20088_().set(PureLoveCannonEntity.DATA_move, true);
                    ticks(1);
                });
        assertEquals(0, send("jujutsucraft:particle_magma"));
    }

    @Test
    void fugaExplosionSuppressesJujutsucraftFlameAndSmokeOnceCnt2TurnsPositive() {
        check(net.mcreator.fugaexplosionvfx.ParticleSuppressState::shouldSuppress, "jujutsucraft:particle_flame",
                () -> {
                    FlameArrowEntity arrow = spawn(new FlameArrowEntity(Game.server), 0, 64, 10);
                    arrow.getPersistentData().m_128347_("x_pos", 5000); // too far to show on this client
                    ticks(1);
                    // Before cnt2 is set the flame passes; setting it to 1 starts the window.
                    assertEquals(1, send("jujutsucraft:particle_flame"), "not before the explosion");
                    arrow.getPersistentData().m_128347_("cnt2", 1);
                    ticks(1);
                });
        assertEquals(0, send("jujutsucraft:particle_big_smoke"));
        assertEquals(1, send("jujutsucraft:particle_red"), "not listed by any of them");
    }
}
