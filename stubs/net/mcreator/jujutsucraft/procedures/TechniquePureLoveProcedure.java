// Stand-in for JujutsuCraft's TechniquePureLoveProcedure (the Pure Love charge): holds no technique logic; the woven
// mixins run around it.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.fml.loading.MixinWeaver;

public class TechniquePureLoveProcedure {
    public static void execute(LevelAccessor world, Entity entity) {
        MixinWeaver.run(TechniquePureLoveProcedure.class, "execute", () -> {
        }, world, entity);
    }
}
