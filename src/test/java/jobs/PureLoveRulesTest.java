/*
 * Checks the Pure Love add-on's packet timing by reading what was queued on
 * PureLovePacket.CHANNEL: first the charge pulses as the caster's cnt1 climbs, then the cannon's
 * fire and impact packets. Each test notes the channel's size first and then reads only the later
 * packets through packetsSince.
 */
package jobs;

import static jobs.Game.caster;
import static jobs.Game.spawn;
import static jobs.Game.ticks;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import io.netty.buffer.Unpooled;

import net.mcreator.jujutsucraft.entity.PureLoveCannonEntity;
import net.mcreator.jujutsucraft.procedures.TechniquePureLoveProcedure;
import net.mcreator.purelovevfx.network.PureLovePacket;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;

import org.junit.jupiter.api.Test;

class PureLoveRulesTest {

    /** Packets sent since index from: {radius, phase, yaw, pitch} each. */
    private static List<double[]> packetsSince(int from) {
        var sent = PureLovePacket.CHANNEL.sent;
        return sent.subList(from, sent.size()).stream().map(p -> {
            FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
            ((PureLovePacket) p).encode(buf);
            buf.readDouble();
            buf.readDouble();
            buf.readDouble();
            double radius = buf.readDouble();
            // Reads follow the encoder's field order: the three position doubles are skipped, then
            // come radius, an int phase, yaw and pitch.
            return new double[] {radius, buf.readInt(), buf.readDouble(), buf.readDouble()};
        }).toList();
    }

    @Test
    void chargePulsesOnEveryFifthTickBelowHundred() {
        Game.newWorld(0);
        Player yuta = caster(0, 64, 0);
        int from = PureLovePacket.CHANNEL.sent.size();
        ticks(1, t -> {
            // All 106 cnt1 values run through the procedure inside one tick, so this test
            // exercises cnt1 and not tick timing.
            for (int cnt1 = 0; cnt1 <= 105; cnt1++) {
                yuta.getPersistentData().m_128347_("cnt1", cnt1);
                TechniquePureLoveProcedure.execute(Game.server, yuta);
            }
        });
        List<double[]> pulses = packetsSince(from);
        // The nineteen pulses are cnt1 = 5, 10, …, 95, while 0, 100 and 105 send none; each
        // pulse's radius equals its cnt1, with phase 0.
        assertEquals(19, pulses.size());
        for (int i = 0; i < pulses.size(); i++) {
            assertEquals(5.0 * (i + 1), pulses.get(i)[0]);
            assertEquals(0, pulses.get(i)[1]);
        }
    }

    @Test
    void withoutPowerTheCannonFiresOnTheTenthTryAlongItsFacingThenImpactsOnce() {
        Game.newWorld(0);
        PureLoveCannonEntity cannon = spawn(new PureLoveCannonEntity(Game.server), 0, 65, 2);
        cannon.setRot(90, 10);
        cannon.m_20088_().set(PureLoveCannonEntity.DATA_move, true);
        int from = PureLovePacket.CHANNEL.sent.size();
        // Nine ticks of movement send nothing; the tenth sends phase 1 with the cannon's yaw of 90
        // and pitch of 10.
        ticks(9);
        assertEquals(0, packetsSince(from).size(), "no fire before the tenth try");
        ticks(1);
        assertEquals(List.of(1.0, 90.0, 10.0), List.of(packetsSince(from).get(0)[1], packetsSince(from).get(0)[2],
                packetsSince(from).get(0)[3]));
        // cnt2 is set to t on each of three more ticks, and only one more packet, phase 2,
        // follows.
        ticks(3, t -> cannon.getPersistentData().m_128347_("cnt2", t));
        assertEquals(2, packetsSince(from).size());
        assertEquals(2, packetsSince(from).get(1)[1], "one impact as cnt2 turns positive");
    }
}
