/*
 * Forge mod entry point: on construction it attaches the FugaParticleTypes registry to the mod
 * event bus, so its particle types are registered while the mod loads.
 */
package net.mcreator.fugavfx;

import net.mcreator.fugavfx.init.FugaParticleTypes;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("fugavfx")
public class FugaVFX {
    public static final String MODID = "fugavfx";

    public FugaVFX() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        FugaParticleTypes.PARTICLE_TYPES.register(modBus);
    }
}
