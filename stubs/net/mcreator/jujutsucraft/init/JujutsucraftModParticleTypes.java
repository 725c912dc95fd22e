// Stand-in for JujutsuCraft's particle types: the ones the add-ons look up by name.
package net.mcreator.jujutsucraft.init;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public class JujutsucraftModParticleTypes {
    public static final DeferredRegister<ParticleType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "jujutsucraft");

    static {
        for (String name : new String[] {"particle_flame", "particle_magma", "particle_big_smoke", "particle_fire_spark",
                "particle_thunder_purple", "particle_red", "particle_curse_power_red", "particle_curse_power_white"})
            REGISTRY.register(name, () -> new SimpleParticleType(false));
    }
}
