// Stand-in for JujutsuCraft's PurpleEntity (the Hollow Purple orb): runs AIPurpleProcedure each server tick.
package net.mcreator.jujutsucraft.entity;

import net.mcreator.jujutsucraft.procedures.AIPurpleProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class PurpleEntity extends Entity {
    public PurpleEntity(Level level) {
        super(level, 2.0F, 2.0F);
    }

    @Override
    public void tick() {
        super.tick();
        if (!level.m_5776_())
            AIPurpleProcedure.execute(level, m_20185_(), m_20186_(), m_20189_(), this);
    }
}
