// Stand-in for Minecraft 1.20.1's Player (on the integrated server it stands for the ServerPlayer too).
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public Player(Level level) {
        super(level, 0.6F, 1.8F);
    }
}
