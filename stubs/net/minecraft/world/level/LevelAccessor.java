// Stand-in for Minecraft 1.20.1's LevelAccessor: what procedures are handed as "world".
package net.minecraft.world.level;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

public interface LevelAccessor {
    boolean m_5776_();

    <T extends Entity> List<T> m_45976_(Class<T> type, AABB area);
}
