/*
 * Declares a mod with one sound event, "sukuna_domain_sfx" under the mod id, queued in a deferred
 * register that the constructor attaches to the mod event bus so the registry fills it during
 * loading.
 */
package net.mcreator.domainsfx;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

@Mod(DomainSFX.MODID)
public class DomainSFX {
    public static final String MODID = "domainsfx";
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, MODID);

    /**
     * The supplier only yields the sound after that registration has run.
     */
    public static final Supplier<SoundEvent> SUKUNA_DOMAIN_SFX =
            SOUND_EVENTS.register("sukuna_domain_sfx",
                    () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "sukuna_domain_sfx")));

    public DomainSFX() {
        SOUND_EVENTS.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}
