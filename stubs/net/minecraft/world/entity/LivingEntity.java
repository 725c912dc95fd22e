// Stand-in for Minecraft 1.20.1's LivingEntity: an entity with status effects, ticked down on the server.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();

    public LivingEntity(Level level, float width, float height) {
        super(level, width, height);
    }

    @Override
    public void tick() {
        super.tick();
        if (!level.m_5776_())
            effects.values().removeIf(instance -> !instance.tick(this));
    }

    public void addEffect(MobEffectInstance instance) {
        // This replaces any instance of the same effect. The game merges the new instance into the
        // existing one by amplifier and duration, and fires effect events.
        effects.put(instance.getEffect(), instance);
    }

    public MobEffectInstance m_21124_(MobEffect effect) {
        return effects.get(effect);
    }

    public boolean m_21023_(MobEffect effect) {
        return effects.containsKey(effect);
    }
}
