/*
 * Forge entry class for mod id hollowpurplevfx; its constructor logs that the mod was constructed
 * and then calls HollowPurplePacket.register(), so packet registration happens during mod
 * construction.
 */
package net.mcreator.hollowpurplevfx;

import net.mcreator.hollowpurplevfx.network.HollowPurplePacket;
import net.minecraftforge.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("hollowpurplevfx")
public class HollowPurpleVFX {
    public static final String MODID = "hollowpurplevfx";
    private static final Logger LOG = LogManager.getLogger("HollowPurple");

    public HollowPurpleVFX() {
        LOG.info("[HollowPurple] HollowPurpleVFX MOD CONSTRUCTED");
        HollowPurplePacket.register();
    }
}
