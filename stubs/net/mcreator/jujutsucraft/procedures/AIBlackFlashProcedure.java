// Stand-in for JujutsuCraft's AIBlackFlashProcedure: holds no technique logic; the woven mixins run around it.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.fml.loading.MixinWeaver;

public class AIBlackFlashProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        MixinWeaver.run(AIBlackFlashProcedure.class, "execute", () -> {
        }, world, x, y, z, entity);
    }
}
