/*
 * Declares two sound events, impact and whoosh, in the blackflashvfx namespace through a
 * DeferredRegister, so each supplier runs only when the registry fires; SOUNDS must be registered
 * on the mod bus, as BlackFlashVFX does, before IMPACT or WHOOSH can be resolved.
 */
package com.elvolin.blackflashvfx.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Black Flash sounds (assets/blackflashvfx/sounds.json).
 */
public class BlackFlashSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "blackflashvfx");

    public static final RegistryObject<SoundEvent> IMPACT = SOUNDS.register("impact",
            () -> SoundEvent.m_262824_(new ResourceLocation("blackflashvfx", "impact")));

    public static final RegistryObject<SoundEvent> WHOOSH = SOUNDS.register("whoosh",
            () -> SoundEvent.m_262824_(new ResourceLocation("blackflashvfx", "whoosh")));
}
