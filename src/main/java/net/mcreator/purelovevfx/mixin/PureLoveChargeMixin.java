/*
 * Runs after each call of the Pure Love technique procedure, on server levels only and for
 * non-null entities. While the entity's "cnt1" value lies between 1 and 99, it broadcasts a phase
 * 0 charge packet every fifth count, using the entity's position raised one block and its facing.
 * It logs when cnt1 equals 1 and when it equals 90.
 */
package net.mcreator.purelovevfx.mixin;

import net.mcreator.jujutsucraft.procedures.TechniquePureLoveProcedure;
import net.mcreator.purelovevfx.network.PureLovePacket;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(TechniquePureLoveProcedure.class)
public class PureLoveChargeMixin {

    private static final Logger LOG = LogManager.getLogger("PureLove");

    @Inject(method = "execute", at = @At("TAIL"), remap = false)
    private static void purelovevfx$onChargeTick(LevelAccessor world, Entity entity, CallbackInfo ci) {
        if (!(world instanceof ServerLevel sl)) return;
        if (entity == null) return;

        CompoundTag tag = entity.getPersistentData();
        double cnt1 = tag.m_128459_("cnt1");

        // The int cast truncates before the modulo, so 5.7 counts as 5 and passes. The values 5,
        // 10, … 95 send a packet, 100 does not, and 0 or a missing key never sends.
        if (cnt1 > 0 && cnt1 < 100 && (int)cnt1 % 5 == 0) {
            double x = entity.m_20185_();
            double y = entity.m_20186_() + 1.0;
            double z = entity.m_20189_();
            // Entities that are not LivingEntity send yaw and pitch of 0.
            double yaw   = entity instanceof LivingEntity living ? living.m_146908_() : 0;
            double pitch = entity instanceof LivingEntity living ? living.m_146909_() : 0;
            PureLovePacket.sendToAll(x, y, z, cnt1, 0, yaw, pitch);
        }

        if (cnt1 == 1) {
            LOG.info("[PureLove] CHARGE START at " + entity.m_20185_() + "," + entity.m_20186_() + "," + entity.m_20189_());
        }
        if (cnt1 == 90) {
            LOG.info("[PureLove] CHARGE COMPLETE (cnt1=90), cannon should spawn");
        }
    }
}
