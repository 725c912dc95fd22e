// Stand-in for JujutsuCraft's black-flash entity (spawned where a Black Flash lands): runs AIBlackFlashProcedure each
// server tick.
package net.mcreator.jujutsucraft.entity;

import net.mcreator.jujutsucraft.procedures.AIBlackFlashProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class BlackFlashEntity extends Entity {
    public BlackFlashEntity(Level level) {
        super(level, 1.0F, 1.0F);
    }

    @Override
    public void tick() {
        super.tick();
        if (!level.m_5776_())
            AIBlackFlashProcedure.execute(level, m_20185_(), m_20186_(), m_20189_(), this);
    }
}
