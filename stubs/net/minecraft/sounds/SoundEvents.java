// Stand-in for Minecraft 1.20.1's SoundEvents: the vanilla sounds the mods look up by name.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class SoundEvents {
    public static final SoundEvent GENERIC_EXPLODE = register("entity.generic.explode");
    public static final SoundEvent DRAGON_FIREBALL_EXPLODE = register("entity.dragon_fireball.explode");
    public static final SoundEvent LIGHTNING_BOLT_THUNDER = register("entity.lightning_bolt.thunder");
    public static final SoundEvent RESPAWN_ANCHOR_CHARGE = register("block.respawn_anchor.charge");

    /**
     * Four sounds only; the game defines hundreds.
     */
    private static SoundEvent register(String name) {
        SoundEvent event = SoundEvent.m_262824_(new ResourceLocation(name));
        ForgeRegistries.SOUND_EVENTS.register(event.m_11660_(), event);
        return event;
    }
}
