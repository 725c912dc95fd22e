/*
 * Runs after each cannon AI tick on server levels and uses DATA_move to tell charging from moving.
 * It keeps its own PLVFX_ keys in the cannon's persistent data so it can detect changes from one
 * tick to the next. While charging it sends phase 0 pulses with a growing charge count. When
 * movement starts it snapshots the launch point, resets the fire state and arms
 * ParticleSuppressState. It sends one phase 1 fire packet once a direction is known, and a phase 2
 * impact packet when cnt2 turns positive. The previous-tick values are written last, so the next
 * call compares against this tick.
 */
package net.mcreator.purelovevfx.mixin;

import net.mcreator.jujutsucraft.entity.PureLoveCannonEntity;
import net.mcreator.jujutsucraft.procedures.AIPureLoveCannonProcedure;
import net.mcreator.purelovevfx.ParticleSuppressState;
import net.mcreator.purelovevfx.network.PureLovePacket;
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

@Mixin(AIPureLoveCannonProcedure.class)
public class PureLoveVFXMixin {

    private static final Logger LOG = LogManager.getLogger("PureLove");

    @Inject(method = "execute", at = @At("TAIL"), remap = false)
    private static void purelovevfx$onCannonTick(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
        if (!(world instanceof ServerLevel sl)) return;
        if (!(entity instanceof PureLoveCannonEntity cannon)) return;

        CompoundTag tag = entity.getPersistentData();
        boolean moving;
        try {
            // If reading the synched flag throws, the tick is skipped entirely, including the
            // state save at the end.
            moving = Boolean.TRUE.equals(cannon.m_20088_().m_135370_(PureLoveCannonEntity.DATA_move));
        } catch (Throwable t) {
            return;
        }
        boolean wasMoving = tag.m_128471_("PLVFX_wasMoving");
        double prevCnt2 = tag.m_128459_("PLVFX_prevCnt2");
        double cnt2 = tag.m_128459_("cnt2");

        if (!moving) {
            // The counter increases by one per charging tick. Packets go out at 1 and at every
            // even value (1, 2, 4, 6, …).
            double charge = tag.m_128459_("PLVFX_charge") + 1;
            tag.m_128347_("PLVFX_charge", charge);
            if (charge == 1) {
                LOG.info("[PureLove] CHARGE START at " + cannon.m_20185_() + "," + cannon.m_20186_() + "," + cannon.m_20189_());
            }
            if (charge == 1 || (int)charge % 2 == 0) {
                PureLovePacket.sendToAll(cannon.m_20185_(), cannon.m_20186_(), cannon.m_20189_(), charge, 0, cannon.m_146908_(), 0);
            }
        } else {
            // This is the first moving tick after charging, so the launch position is captured
            // here, before the cannon travels.
            if (!wasMoving) {
                tag.m_128347_("PLVFX_charge", 0);
                tag.m_128347_("PLVFX_lx", cannon.m_20185_());
                tag.m_128347_("PLVFX_ly", cannon.m_20186_());
                tag.m_128347_("PLVFX_lz", cannon.m_20189_());
                tag.m_128379_("PLVFX_fired", false);
                tag.m_128405_("PLVFX_fireTries", 0);
                // ServerParticleSuppressMixin queries this state through shouldSuppress.
                ParticleSuppressState.suppressFor(14000);
            }
            if (!tag.m_128471_("PLVFX_fired")) {
                double lx = tag.m_128459_("PLVFX_lx");
                double ly = tag.m_128459_("PLVFX_ly");
                double lz = tag.m_128459_("PLVFX_lz");
                double px = tag.m_128459_("x_power");
                double py = tag.m_128459_("y_power");
                double pz = tag.m_128459_("z_power");
                double pl = Math.sqrt(px*px + py*py + pz*pz);
                // Counts the ticks spent waiting for a non-zero power vector. After 10 tries it
                // fires anyway, using the cannon's own rotation.
                int tries = tag.m_128451_("PLVFX_fireTries") + 1;
                tag.m_128405_("PLVFX_fireTries", tries);
                if (pl > 0.0001 || tries >= 10) {
                    double yaw, pitch;
                    if (pl > 0.0001) {
                        // For px = -1, pz = 0, atan2(1, 0) gives a yaw of 90. Clamping py/pl keeps
                        // asin away from NaN under rounding, and straight up (py = pl) gives a
                        // pitch of -90.
                        yaw = Math.toDegrees(Math.atan2(-px, pz));
                        pitch = Math.toDegrees(-Math.asin(Math.max(-1,Math.min(1,py/pl))));
                    } else {
                        yaw = cannon.m_146908_();
                        pitch = cannon.m_146909_();
                    }
                    LOG.info("[PureLove] FIRE dir=(x" + px + " y" + py + " z" + pz + ") yaw=" + yaw + " pitch=" + pitch);
                    // Uses the snapshotted launch point raised 0.5, with radius 1 and phase 1. The
                    // fired flag that follows limits this to one packet per launch.
                    PureLovePacket.sendToAll(lx, ly + 0.5, lz, 1, 1, yaw, pitch);
                    tag.m_128379_("PLVFX_fired", true);
                }
            }
            // Fires only on the tick cnt2 goes from ≤ 0 to > 0, so a cnt2 that stays positive
            // sends one impact packet. The radius is 24 and the phase 2.
            if (cnt2 > 0 && prevCnt2 <= 0) {
                double ix = cannon.m_20185_(), iy = cannon.m_20186_(), iz = cannon.m_20189_();
                LOG.info("[PureLove] IMPACT at " + ix + "," + iy + "," + iz);
                PureLovePacket.sendToAll(ix, iy, iz, 24, 2, 0, 0);
            }
        }
        tag.m_128379_("PLVFX_wasMoving", moving);
        tag.m_128347_("PLVFX_prevCnt2", cnt2);
    }
}
