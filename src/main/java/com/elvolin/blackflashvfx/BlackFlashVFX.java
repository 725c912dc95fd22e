/*
 * Wires the mod up when Forge constructs it: the Black Flash sound register is attached to the mod
 * event bus, and the Black Flash packet is registered on its channel.
 */
package com.elvolin.blackflashvfx;

import com.elvolin.blackflashvfx.init.BlackFlashSounds;
import com.elvolin.blackflashvfx.network.BlackFlashPacket;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(BlackFlashVFX.MODID)
public class BlackFlashVFX {
    public static final String MODID = "blackflashvfx";

    public BlackFlashVFX() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        BlackFlashSounds.SOUNDS.register(modBus);
        BlackFlashPacket.register();
    }
}
