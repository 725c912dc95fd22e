/*
 * Mod entry point that logs its construction and registers the FugaBoomPacket network packet in
 * the constructor, so registration happens as soon as the loader builds the mod.
 */
package net.mcreator.fugaexplosionvfx;

import net.mcreator.fugaexplosionvfx.network.FugaBoomPacket;
import net.minecraftforge.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("fugaexplosionvfx")
public class FugaExplosionVFX {

    public static final String MODID = "fugaexplosionvfx";
    private static final Logger LOG = LogManager.getLogger("FugaBoom");

    public FugaExplosionVFX() {
        LOG.info("[FugaBoom] FugaExplosionVFX MOD CONSTRUCTED");
        FugaBoomPacket.register();  // register packet in the mod constructor
    }
}
