// Stand-in for JujutsuCraft's FlameArrowEntity (Fuga's arrow), owned by its caster: runs AIFlameArrowProcedure each
// server tick.
package net.mcreator.jujutsucraft.entity;

import net.mcreator.jujutsucraft.procedures.AIFlameArrowProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.level.Level;

public class FlameArrowEntity extends Entity implements OwnableEntity {
    private LivingEntity owner;

    public FlameArrowEntity(Level level) {
        super(level, 0.5F, 0.5F);
    }

    public void setOwner(LivingEntity owner) {
        this.owner = owner;
    }

    @Override
    public LivingEntity m_269323_() {
        return owner;
    }

    @Override
    public void tick() {
        super.tick();
        if (!level.m_5776_())
            AIFlameArrowProcedure.execute(level, m_20185_(), m_20186_(), m_20189_(), this);
    }
}
