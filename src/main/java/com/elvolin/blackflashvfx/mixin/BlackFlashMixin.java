/*
 * Appends a one-time broadcast to the end of AIBlackFlashProcedure.execute. It acts only on a
 * server level with a non-null entity: it returns if BFVFX_sent is already set in the entity's
 * persistent data, and otherwise marks it and sends the entity's position to every client through
 * BlackFlashPacket.
 */
package com.elvolin.blackflashvfx.mixin;

import com.elvolin.blackflashvfx.network.BlackFlashPacket;

import net.mcreator.jujutsucraft.procedures.AIBlackFlashProcedure;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Sends the Black Flash position to all clients once per black-flash entity.
 */
@Mixin(AIBlackFlashProcedure.class)
public class BlackFlashMixin {

    @Inject(method = "execute", at = @At("TAIL"), remap = false)
    private static void blackflashvfx$onBlackFlashTick(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
        if (!(world instanceof ServerLevel)) return;
        if (entity == null) return;

        CompoundTag tag = entity.getPersistentData();
        if (tag.m_128471_("BFVFX_sent")) return;
        // The mark is written before sending, so later calls for the same entity return early and
        // the position goes out once.
        tag.m_128379_("BFVFX_sent", true);
        BlackFlashPacket.sendToAll(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
    }
}
