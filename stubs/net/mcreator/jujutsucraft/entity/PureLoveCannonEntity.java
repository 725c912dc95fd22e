// Stand-in for JujutsuCraft's PureLoveCannonEntity: DATA_move turns true when the cannon fires; runs
// AIPureLoveCannonProcedure each server tick.
package net.mcreator.jujutsucraft.entity;

import net.mcreator.jujutsucraft.procedures.AIPureLoveCannonProcedure;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class PureLoveCannonEntity extends Entity {
    public static final EntityDataAccessor<Boolean> DATA_move = new EntityDataAccessor<>(17);

    public PureLoveCannonEntity(Level level) {
        super(level, 1.5F, 1.5F);
        entityData.define(DATA_move, false);
    }

    @Override
    public void tick() {
        super.tick();
        if (!level.m_5776_())
            AIPureLoveCannonProcedure.execute(level, m_20185_(), m_20186_(), m_20189_(), this);
    }
}
