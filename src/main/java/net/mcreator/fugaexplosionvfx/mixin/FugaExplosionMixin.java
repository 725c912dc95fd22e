package net.mcreator.fugaexplosionvfx.mixin;

import net.mcreator.fugaexplosionvfx.ParticleSuppressState;
import net.mcreator.fugaexplosionvfx.network.FugaBoomPacket;
import net.mcreator.jujutsucraft.procedures.AIFlameArrowProcedure;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Detects the start of the flame arrow's explosion (cnt2 turning positive) and
 * sends the boom to all clients, with server particle suppression while it lasts.
 */
@Mixin(AIFlameArrowProcedure.class)
public class FugaExplosionMixin {

    private static final Logger LOG = LogManager.getLogger("FugaBoom");

    // Blast length: 2.2 s charge sphere + 8 s tornado (x1.15 in a domain)
    private static final long BLAST_MS = 10200L;

    @Inject(method = "execute", at = @At("TAIL"), remap = false)
    private static void fugaexplosionvfx$onArrowTick(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
        if (!(world instanceof ServerLevel)) return;
        if (entity == null) return;

        CompoundTag tag = entity.getPersistentData();
        double prevCnt2 = tag.m_128459_("FEVFX_prevCnt2");
        double cnt2 = tag.m_128459_("cnt2");
        tag.m_128347_("FEVFX_prevCnt2", cnt2);
        if (!(cnt2 > 0 && prevCnt2 <= 0)) return;

        // Domain dust on the arrow doubles the blast (160 -> 320 aerial radius)
        double scale = tag.m_128459_("cnt6") > 0 ? 2.0 : 1.0;
        ParticleSuppressState.suppressFor((long) (BLAST_MS * (scale > 1.0 ? 1.15 : 1.0)));
        double bx = tag.m_128459_("x_pos");
        double by = tag.m_128459_("y_pos");
        double bz = tag.m_128459_("z_pos");
        LOG.info("[FugaBoom] EXPLOSION START at " + bx + "," + by + "," + bz + " scale=" + scale);
        FugaBoomPacket.sendToAll(bx, by, bz, tag.m_128459_("Range"), scale);
    }
}
