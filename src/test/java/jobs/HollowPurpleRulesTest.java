/*
 * Checks what HollowPurpleProcedure and a PurpleEntity report to clients through
 * HollowPurplePacket, and how long client sounds and orb visuals outlast the last packet. A packet
 * is read back by encoding the last one sent and skipping its three leading doubles to reach the
 * radius and phase. The second test depends on the wall-clock pacing of Game.ticks, 50 ms a tick,
 * so its waits are expressed in ticks.
 */
package jobs;

import static jobs.Game.MC;
import static jobs.Game.caster;
import static jobs.Game.played;
import static jobs.Game.spawn;
import static jobs.Game.spawned;
import static jobs.Game.stopped;
import static jobs.Game.ticks;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.buffer.Unpooled;

import net.mcreator.hollowpurplevfx.network.HollowPurplePacket;
import net.mcreator.jujutsucraft.entity.PurpleEntity;
import net.mcreator.jujutsucraft.procedures.HollowPurpleProcedure;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;

import org.junit.jupiter.api.Test;

class HollowPurpleRulesTest {

    /** The last packet sent: {radius, phase}. */
    private static double[] lastPacket() {
        // sent accumulates across tests, so only its last entry is read; at least one packet must
        // have been sent.
        var sent = HollowPurplePacket.CHANNEL.sent;
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        ((HollowPurplePacket) sent.get(sent.size() - 1)).encode(buf);
        // The three skipped doubles precede the radius, which is read as a double, and the phase,
        // which is read as an int.
        buf.readDouble();
        buf.readDouble();
        buf.readDouble();
        return new double[] {buf.readDouble(), buf.readInt()};
    }

    @Test
    void chargeAndOrbPhasesAndTheExplodingOrbsRadius() {
        Game.newWorld(0);
        Player gojo = caster(0, 64, 0);
        // cnt1 9 and 10 straddle the caster's switch from phase 0 to phase 2.
        for (double cnt1 : new double[] {9, 10}) {
            gojo.getPersistentData().m_128347_("cnt1", cnt1);
            ticks(1, t -> HollowPurpleProcedure.execute(Game.server, 0, 64, 0, gojo));
            assertEquals(cnt1 < 10 ? 0 : 2, lastPacket()[1], "charge phase at cnt1 " + cnt1);
            assertEquals(1.0, lastPacket()[0]);
        }
        PurpleEntity orb = spawn(new PurpleEntity(Game.server), 0, 65, 3);
        var tag = orb.getPersistentData();
        // Each row is {cnt1, cnt3, explode, expected phase}: cnt1 9 gives phase 0, cnt1 10 or cnt3
        // 1 gives phase 1, and explode keeps phase 1 while changing the radius.
        double[][] cases = {{9, 0, 0, 0}, {10, 0, 0, 1}, {0, 1, 0, 1}, {10, 0, 1, 1}};
        for (double[] c : cases) {
            tag.m_128347_("cnt1", c[0]);
            tag.m_128347_("cnt3", c[1]);
            tag.m_128379_("explode", c[2] > 0);
            ticks(1);
            assertEquals(c[3], lastPacket()[1], "orb phase at cnt1 " + c[0] + " cnt3 " + c[1]);
            assertEquals(c[2] > 0 ? 9.0 : 3.0, lastPacket()[0], "size 2 x 1.5, tripled when it explodes");
        }
    }

    @Test
    void loopsStopAfterTheirTimeoutsAndTheOrbEndsAfterItsOwn() {
        Game.newWorld(0);
        Game.sleep(1100); // past the quiet window an earlier orb leaves
        Player gojo = caster(0, 64, 0);
        gojo.getPersistentData().m_128347_("cnt1", 12);
        // Three ticks at cnt1 12 send spark packets, which start the electric_shock loop.
        ticks(3, t -> HollowPurpleProcedure.execute(Game.server, 0, 64, 0, gojo));
        assertTrue(played("jujutsucraft:electric_shock"));
        // Four ticks is about 200 ms after the last spark packet, inside the 400 ms timeout.
        ticks(4);
        assertFalse(stopped("jujutsucraft:electric_shock"), "still within 400 ms of the last spark packet");
        // Eight more bring the gap to about 600 ms, past the timeout.
        ticks(8);
        assertTrue(stopped("jujutsucraft:electric_shock"), "stopped 400 ms after the last spark packet");

        PurpleEntity orb = spawn(new PurpleEntity(Game.server), 0, 65, 3);
        orb.getPersistentData().m_128347_("cnt1", 10);
        orb.getPersistentData().m_128347_("cnt6", 6);
        // The orb sends packets for two ticks and is then removed, so its last packet is the
        // reference point for the timings below.
        ticks(2);
        Game.server.removeEntity(orb);
        ticks(10);
        // Cleared about 500 ms after the last packet, so the next tick, ending near 550 ms, shows
        // only what is still drawn.
        MC.f_91061_.spawned.clear();
        MC.m_91269_().m_110104_().drawn.clear();
        ticks(1);
        assertFalse(spawned("minecraft:witch").isEmpty(), "orb still shown 0.55 s after its last packet");
        ticks(14);
        // The clear now falls about 1.25 s after the last packet, so the following two ticks lie
        // past the 1.1 s end.
        MC.f_91061_.spawned.clear();
        MC.m_91269_().m_110104_().drawn.clear();
        ticks(2);
        assertTrue(spawned("minecraft:witch").isEmpty(), "orb ended 1.1 s after its last packet");
        assertTrue(MC.m_91269_().m_110104_().drawn.isEmpty(), "beams cleared");
    }
}
