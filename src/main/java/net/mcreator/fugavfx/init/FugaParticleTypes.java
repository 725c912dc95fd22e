/*
 * Declares the mod's particle types and queues each one for the game's particle registry under the
 * "fugavfx" namespace. The deferred register holds the entries until it is hooked into the mod's
 * registration events, so get() on these handles only works after registration has run.
 */
package net.mcreator.fugavfx.init;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class FugaParticleTypes {
    /**
     * The namespace prefixes every id registered here, so fuga_ember becomes fugavfx:fuga_ember.
     */
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES = DeferredRegister.create(
            ForgeRegistries.PARTICLE_TYPES, "fugavfx");

    /**
     * The true argument sets the particle type's override-limiter flag, and all six types here
     * pass it.
     */
    public static final RegistryObject<SimpleParticleType> FUGA_FLAME_CORE = PARTICLE_TYPES.register("fuga_flame_core",
            () -> new SimpleParticleType(true));

    /**
     * The flame arrow effect picks this variant with a 75% chance each time it chooses between the
     * two flame core types.
     */
    public static final RegistryObject<SimpleParticleType> FUGA_FLAME_CORE_B = PARTICLE_TYPES.register(
            "fuga_flame_core_b", () -> new SimpleParticleType(true));

    public static final RegistryObject<SimpleParticleType> FUGA_FIRE_TRAIL = PARTICLE_TYPES.register("fuga_fire_trail",
            () -> new SimpleParticleType(true));

    public static final RegistryObject<SimpleParticleType> FUGA_EMBER = PARTICLE_TYPES.register("fuga_ember",
            () -> new SimpleParticleType(true));

    public static final RegistryObject<SimpleParticleType> FUGA_FIRE_SPARK = PARTICLE_TYPES.register("fuga_fire_spark",
            () -> new SimpleParticleType(true));

    // Star particle for the flame arrow effect
    public static final RegistryObject<SimpleParticleType> FUGA_STAR = PARTICLE_TYPES.register("fuga_star",
            () -> new SimpleParticleType(true));
}
