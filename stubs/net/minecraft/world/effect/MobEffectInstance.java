// Stand-in for Minecraft 1.20.1's MobEffectInstance: an effect on an entity, with its amplifier and remaining ticks.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;
    private final int amplifier;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public MobEffect getEffect() {
        return effect;
    }

    public int m_19564_() {
        return amplifier;
    }

    public int m_19557_() {
        return duration;
    }

    /** One tick on its bearer: applies the effect where it asks to, then counts down; false once it has run out. */
    public boolean tick(LivingEntity entity) {
        if (duration > 0) {
            if (effect.isDurationEffectTick(duration, amplifier))
                effect.applyEffectTick(entity, amplifier);
            --duration;
        }
        return duration > 0;
    }
}
