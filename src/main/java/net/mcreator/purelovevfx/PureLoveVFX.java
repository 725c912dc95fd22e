/*
 * Declares the purelovevfx mod entry; constructing it logs a message and registers the network
 * packet.
 */
package net.mcreator.purelovevfx;

import net.mcreator.purelovevfx.network.PureLovePacket;
import net.minecraftforge.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("purelovevfx")
public class PureLoveVFX {
    public static final String MODID = "purelovevfx";
    private static final Logger LOG = LogManager.getLogger("PureLove");

    public PureLoveVFX() {
        LOG.info("[PureLove] PureLoveVFX MOD CONSTRUCTED");
        // Runs in the constructor, so registration happens once per mod instance.
        PureLovePacket.register();
    }
}
