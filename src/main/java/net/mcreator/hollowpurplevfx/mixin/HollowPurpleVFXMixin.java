/*
 * Drives client visuals from the purple orb's per-tick procedure. After each run, the tail hook
 * throttles debug logging. Then, only for a PurpleEntity on a ServerLevel, it reads the orb's
 * persistent counters and power vector, renews particle suppression, derives a radius, phase and
 * direction, and sends them to every client. The static call counter is shared by every call from
 * every orb, so the fifth-call logging counts all orbs together.
 */
package net.mcreator.hollowpurplevfx.mixin;

import net.mcreator.hollowpurplevfx.ParticleSuppressState;
import net.mcreator.hollowpurplevfx.network.HollowPurplePacket;
import net.mcreator.jujutsucraft.entity.PurpleEntity;
import net.mcreator.jujutsucraft.procedures.AIPurpleProcedure;
import net.mcreator.jujutsucraft.procedures.ReturnEntitySizeProcedure;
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

@Mixin(AIPurpleProcedure.class)
public class HollowPurpleVFXMixin {

	private static final Logger HOLLOWPURPLEVFX$LOGGER = LogManager.getLogger("HollowPurple");

	// Throttle debug logs
	private static int hollowpurplevfx$debugTickCounter = 0;

	@Inject(method = "execute", at = @At("HEAD"), remap = false)
	private static void hollowpurplevfx$recordStart(LevelAccessor world, double x, double y, double z,
													Entity entity, CallbackInfo ci) {
	}

	/**
	 * TAIL: send the hollow purple packet. Fires for every purple orb tick.
	 */
	@Inject(method = "execute", at = @At("TAIL"), remap = false)
	private static void hollowpurplevfx$onPurpleTick(LevelAccessor world, double x, double y, double z,
													 Entity entity, CallbackInfo ci) {
		hollowpurplevfx$debugTickCounter++;
		boolean shouldLog = (hollowpurplevfx$debugTickCounter % 5 == 0);
		if (shouldLog) {
			HOLLOWPURPLEVFX$LOGGER.info("[HollowPurple] tick#" + hollowpurplevfx$debugTickCounter
				+ " world=" + world.getClass().getSimpleName()
				+ " ent=" + entity.getClass().getSimpleName());
		}
		if (!(world instanceof ServerLevel sl))
			return;
		if (!(entity instanceof PurpleEntity orb))
			return;

		CompoundTag tag = entity.getPersistentData();
		double cnt1 = tag.m_128459_("cnt1");
		double cnt3 = tag.m_128459_("cnt3");
		double cnt6 = tag.m_128459_("cnt6");
		boolean big = tag.m_128471_("explode");
		// Requested again on each server tick of an orb, with 6000 ms. ServerParticleSuppressMixin
		// reads this state through shouldSuppress.
		ParticleSuppressState.suppressFor(6000L);

		// Radius follows ReturnEntitySizeProcedure, tripled once the orb explodes.
		double jjcRange = ReturnEntitySizeProcedure.execute(orb);
		// Small ranges are floored at 1.0 before the 1.5 factor. A range of 0.5 gives 1.5, or 4.5
		// once exploding. A range of 4 gives 6, or 18 once exploding.
		double radius = Math.max(1.0D, jjcRange) * 1.5D * (big ? 3.0D : 1.0D);
		if (shouldLog) {
			HOLLOWPURPLEVFX$LOGGER.info("[HollowPurple] jjcRange=" + jjcRange + " bbw=" + orb.m_20205_()
				+ " bbh=" + orb.m_20206_() + " rad=" + radius);
		}

		// Phase 0 until cnt1 reaches 10 or cnt3 is set, then 1.
		int phase;
		// A nonzero cnt3 forces phase 1 before cnt1 reaches 10: cnt1 = 3 with cnt3 = 1 gives phase
		// 1. HollowPurpleChargeMixin sends phase 2 instead, once its own cnt1 reaches 10.
		if (cnt1 >= 10.0D || cnt3 != 0) {
			phase = 1;
		} else {
			phase = 0;
		}

		// Direction from the position-power fields, as yaw/pitch in degrees.
		double hdx = tag.m_128459_("x_power");
		double hdy = tag.m_128459_("y_power");
		double hdz = tag.m_128459_("z_power");
		double hLen = Math.sqrt(hdx * hdx + hdy * hdy + hdz * hdz);
		double dirYaw = 0.0D;
		double dirPitch = 0.0D;
		// A power vector shorter than 1e-4 leaves yaw and pitch at 0. Yaw is atan2(-x, z): power
		// (0,0,1) gives 0 and (1,0,0) gives -90. The ratio is clamped to [-1, 1] so rounding
		// cannot push asin to NaN; power (0,1,0) gives pitch -90.
		if (hLen > 1.0e-4D) {
			dirYaw = Math.toDegrees(Math.atan2(-hdx, hdz));
			dirPitch = Math.toDegrees(-Math.asin(Math.max(-1.0D, Math.min(1.0D, hdy / hLen))));
		}

		// Goes to all clients, whatever their distance from the orb.
		HollowPurplePacket.sendToAll(
				orb.m_20185_(), orb.m_20186_(), orb.m_20189_(), radius, phase, cnt6, dirYaw, dirPitch);
		if (shouldLog) {
			HOLLOWPURPLEVFX$LOGGER.info("[HollowPurple] sent phase=" + phase + " r=" + radius
				+ " charge=" + cnt6);
		}
	}
}
