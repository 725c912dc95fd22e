package net.mcreator.hollowpurplevfx.mixin;

import net.mcreator.hollowpurplevfx.network.HollowPurplePacket;
import net.mcreator.jujutsucraft.procedures.HollowPurpleProcedure;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Sends a packet on every server-side tick of the Hollow Purple charge so the
 * client can render the charge effect.
 */
@Mixin(HollowPurpleProcedure.class)
public class HollowPurpleChargeMixin {

	@Inject(method = "execute", at = @At("HEAD"), remap = false)
	private static void hollowpurplevfx$chargeTick(LevelAccessor world, double x, double y, double z, Entity entity,
			CallbackInfo ci) {
		// Runs before the procedure body. Skips a null world or entity, and any world where
		// m_5776_ returns true.
		if (world == null || world.m_5776_() || entity == null)
			return;
		CompoundTag tag = entity.getPersistentData();
		double cnt1 = tag.m_128459_("cnt1");
		double cnt6 = tag.m_128459_("cnt6");
		// phase 0 while cnt1 < 10, 2 afterwards; radius is fixed at 1.0.
		int phase = cnt1 < 10.0 ? 0 : 2;
		// Direction from the power fields, as yaw/pitch in degrees.
		double px = tag.m_128459_("x_power");
		double py = tag.m_128459_("y_power");
		double pz = tag.m_128459_("z_power");
		double pl = Math.sqrt(px * px + py * py + pz * pz);
		double yaw = 0.0;
		double pitch = 0.0;
		// A near-zero power vector has no usable direction, so yaw and pitch stay 0 rather than
		// dividing by almost nothing.
		if (pl > 1.0E-4) {
			yaw = Math.toDegrees(Math.atan2(-px, pz));
			// The clamp keeps py/pl inside asin's domain, since rounding could push it past ±1 and
			// give NaN. Power (0, -1, 0) gives pitch 90.
			pitch = Math.toDegrees(-Math.asin(Math.max(-1.0, Math.min(1.0, py / pl))));
		}
		HollowPurplePacket.sendToAll(
				entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), 1.0, phase, cnt6, yaw, pitch);
	}
}
