/*
 * Mod entry point: its constructor attaches the particle-type deferred register to the mod event
 * bus, so the four gojovfx particle types get registered during startup.
 */
package net.mcreator.gojovfx;

import net.mcreator.gojovfx.init.GojoVFXParticleTypes;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("gojovfx")
public class GojoVFX {
    public static final String MODID = "gojovfx";

    public GojoVFX() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        GojoVFXParticleTypes.PARTICLE_TYPES.register(modBus);
    }
}
