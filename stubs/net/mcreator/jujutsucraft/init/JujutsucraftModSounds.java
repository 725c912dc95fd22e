// Stand-in for JujutsuCraft's sounds: the ones the add-ons play by name.
package net.mcreator.jujutsucraft.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public class JujutsucraftModSounds {
    public static final DeferredRegister<SoundEvent> REGISTRY = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "jujutsucraft");

    static {
        for (String name : new String[] {"electric_shock", "flame_explode"})
            REGISTRY.register(name, () -> SoundEvent.m_262824_(new ResourceLocation("jujutsucraft", name)));
    }
}
