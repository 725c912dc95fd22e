/*
 * Checks that four add-on packets re-encode to identical bytes after a decode. It also checks that
 * the Purple orb and the Pure Love cannon are drawn at sizes set by their charge data and age. The
 * scale test spawns the entities in a fresh Game world, ticks, and then reads the scale that the
 * level renderer recorded for each entity class.
 */
package jobs;

import static jobs.Game.MC;
import static jobs.Game.spawn;
import static jobs.Game.ticks;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.function.Consumer;
import java.util.function.Function;

import io.netty.buffer.Unpooled;

import com.elvolin.blackflashvfx.network.BlackFlashPacket;

import net.mcreator.fugaexplosionvfx.network.FugaBoomPacket;
import net.mcreator.hollowpurplevfx.network.HollowPurplePacket;
import net.mcreator.jujutsucraft.entity.PureLoveCannonEntity;
import net.mcreator.jujutsucraft.entity.PurpleEntity;
import net.mcreator.purelovevfx.network.PureLovePacket;
import net.minecraft.network.FriendlyByteBuf;

import org.junit.jupiter.api.Test;

class PacketsAndRenderersTest {

    private static byte[] bytes(Consumer<FriendlyByteBuf> encode) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        encode.accept(buf);
        byte[] out = new byte[buf.readableBytes()];
        for (int i = 0; i < out.length; i++)
            out[i] = buf.readByte();
        return out;
    }

    /**
     * Compares encode(packet) with encode(decode(encode(packet))), so a field the decoder drops,
     * misreads or reorders shows up as a byte mismatch, and the packets need no equals method.
     */
    private static <P> void roundTrip(P packet, Function<P, Consumer<FriendlyByteBuf>> encode, Function<FriendlyByteBuf, P> decode) {
        byte[] once = bytes(encode.apply(packet));
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        encode.apply(packet).accept(buf);
        assertArrayEquals(once, bytes(encode.apply(decode.apply(buf))));
    }

    @Test
    void packetsDecodeToWhatWasEncoded() {
        roundTrip(new HollowPurplePacket(1.5, 64, -3, 9, 1, 4.5, 90, -10), p -> p::encode, HollowPurplePacket::decode);
        roundTrip(new PureLovePacket(1.5, 64, -3, 24, 2, 90, -10), p -> p::encode, PureLovePacket::decode);
        roundTrip(new FugaBoomPacket(1.5, 64, -3, 10, 2), p -> p::encode, FugaBoomPacket::decode);
        roundTrip(new BlackFlashPacket(1.5, 64, -3), p -> p::encode, BlackFlashPacket::decode);
    }

    /**
     * orElseThrow fails the test if nothing of that class was recorded as rendered.
     */
    private static float scaleOf(Class<?> entity) {
        return MC.levelRenderer.rendered.stream().filter(r -> entity.isInstance(r.entity())).findFirst().orElseThrow().scale();
    }

    @Test
    void purpleScalesWithChargeAndTheCannonGrowsOverFiveAndAHalfSeconds() {
        Game.newWorld(0);
        PurpleEntity orb = spawn(new PurpleEntity(Game.server), 0, 65, 3);
        orb.getPersistentData().m_128347_("cnt1", 10);
        orb.getPersistentData().m_128347_("cnt6", 3);
        PureLoveCannonEntity cannon = spawn(new PureLoveCannonEntity(Game.server), 0, 65, 6);
        ticks(1);
        // With cnt1 at 10 and cnt6 at 3 on the orb, the expected scale is 0.156 + 1.344 × 0.5 =
        // 0.828.
        assertEquals(0.156f + 1.344f * 0.5f, scaleOf(PurpleEntity.class), 1e-4);
        // One tick in, the cannon's curve gives 0.35 + 0.65 × (1/110)^1.25 ≈ 0.3518; 110 ticks is
        // five and a half seconds at 20 ticks a second.
        assertEquals(0.35f + 0.65f * (float) Math.pow(1 / 110.0, 1.25), scaleOf(PureLoveCannonEntity.class), 1e-4);
        // Setting f_19797_ well past 110 should put the cannon at its full scale of 1.0.
        cannon.f_19797_ = 200;
        ticks(1);
        assertEquals(1.0f, scaleOf(PureLoveCannonEntity.class), 1e-4);
    }
}
