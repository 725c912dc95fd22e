// Stand-in for JujutsuCraft's ReturnEntitySizeProcedure: the entity's size (its bounding-box width).
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.entity.Entity;

public class ReturnEntitySizeProcedure {
    public static double execute(Entity entity) {
        return entity == null ? 0 : entity.m_20205_();
    }
}
