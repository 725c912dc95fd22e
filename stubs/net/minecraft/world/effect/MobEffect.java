// Stand-in for Minecraft 1.20.1's MobEffect: a status effect, applied to its bearer on the ticks it chooses.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffect {
    public void applyEffectTick(LivingEntity entity, int amplifier) {
    }

    public boolean isDurationEffectTick(int duration, int amplifier) {
        return false;
    }
}
