/*
 * Holds the four gojovfx particle types in a deferred register. Each SimpleParticleType is built
 * by its supplier only when the register fires on the mod bus. The resulting RegistryObjects are
 * read by the client provider registration and by both mixins.
 */
package net.mcreator.gojovfx.init;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class GojoVFXParticleTypes {
    /**
     * Uses the literal gojovfx, the same string as GojoVFX.MODID, so the types are registered
     * under names such as gojovfx:gojo_red.
     */
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "gojovfx");

    public static final RegistryObject<SimpleParticleType> GOJO_RED = PARTICLE_TYPES.register("gojo_red",
            () -> new SimpleParticleType(true));

    public static final RegistryObject<SimpleParticleType> GOJO_BLUE = PARTICLE_TYPES.register("gojo_blue",
            () -> new SimpleParticleType(true));

    public static final RegistryObject<SimpleParticleType> GOJO_DEBRIS = PARTICLE_TYPES.register("gojo_debris",
            () -> new SimpleParticleType(true));

    public static final RegistryObject<SimpleParticleType> GOJO_LIGHTNING = PARTICLE_TYPES.register("gojo_lightning",
            () -> new SimpleParticleType(true));
}
