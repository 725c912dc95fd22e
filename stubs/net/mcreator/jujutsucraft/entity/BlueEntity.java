// Stand-in for JujutsuCraft's BlueEntity (the Blue technique's orb).
package net.mcreator.jujutsucraft.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class BlueEntity extends Entity {
    public BlueEntity(Level level) {
        super(level, 1.0F, 1.0F);
    }
}
