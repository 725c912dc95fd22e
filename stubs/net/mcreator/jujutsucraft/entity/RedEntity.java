// Stand-in for JujutsuCraft's RedEntity (the Red technique's orb).
package net.mcreator.jujutsucraft.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class RedEntity extends Entity {
    public RedEntity(Level level) {
        super(level, 1.0F, 1.0F);
    }
}
