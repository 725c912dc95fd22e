/*
 * At the end of each client tick, scans the local player's level for a player within 300 blocks
 * who has the jujutsucraft domain expansion effect and whose technique, read by reflection from
 * that mod's capability, equals 1. The soundPlaying flag turns this into edge detection: the sound
 * starts once when such a player appears and stops once none remain. Reflection handles are
 * resolved on first use and cached in static fields.
 */
package net.mcreator.domainsfx.client;

import java.lang.reflect.Field;

import net.mcreator.domainsfx.DomainSFX;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class SukunaDomainSoundHandler {

    private static final ResourceLocation DOMAIN_EXPANSION_RL =
            new ResourceLocation("jujutsucraft:domain_expansion");

    private static final double SUKUNA_TECHNIQUE_ID = 1.0D;
    private static final double RADIUS = 300.0D;

    private static Class<?> varsClass;
    private static Field capField;
    /**
     * Once set, isSukuna returns false on every later call, so detection stays off for the rest of
     * the session.
     */
    private static boolean initFailed = false;

    private static boolean soundPlaying = false;

    private SukunaDomainSoundHandler() {}

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;

        // If the effect is not registered, the tick returns early and the music state is left
        // unchanged.
        MobEffect domain = ForgeRegistries.MOB_EFFECTS.getValue(DOMAIN_EXPANSION_RL);
        if (domain == null) return;

        boolean domainActive = false;

        for (Player p : player.m_9236_().m_6907_()) {
            // Squared distance is compared with RADIUS squared (90000), avoiding a square root;
            // the local player is in this list too and can match.
            if (p.m_20280_(player) <= RADIUS * RADIUS && p.m_21023_(domain)) {
                if (isSukuna(p)) {
                    domainActive = true;
                    break;
                }
            }
        }

        if (domainActive) {
            if (!soundPlaying) startMusic(player);
        } else {
            if (soundPlaying) stopMusic();
        }
    }

    private static boolean isSukuna(Entity e) {
        if (!(e instanceof Player)) return false;
        try {
            if (initFailed) return false;
            if (varsClass == null) {
                varsClass = Class.forName("net.mcreator.jujutsucraft.network.JujutsucraftModVariables");
                capField = varsClass.getField("PLAYER_VARIABLES_CAPABILITY");
            }
            // If the static field holds no Capability yet, this counts as no match, not a failure.
            if (!(capField.get(null) instanceof Capability)) return false;
            Capability<?> cap = (Capability<?>) capField.get(null);

            // Read the technique id reflectively from the player variables capability
            LazyOptional<?> opt = e.getCapability(cap, null);
            if (!opt.isPresent()) return false;
            Object vars = opt.orElse(null);
            if (vars == null) return false;

            var techniqueField = vars.getClass().getField("PlayerCurseTechnique");
            double technique = techniqueField.getDouble(vars);

            return technique == SUKUNA_TECHNIQUE_ID;
        } catch (Throwable t) {
            // Any error, such as a missing class or field or a technique field that is not a
            // double, disables detection permanently.
            initFailed = true;
            return false;
        }
    }

    private static void startMusic(LocalPlayer player) {
        Minecraft.m_91087_().execute(() -> {
            var loop = DomainSFX.SUKUNA_DOMAIN_SFX.get();
            if (loop != null && player.m_9236_() != null) {
                player.m_9236_().m_7785_(
                        player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        loop, SoundSource.MASTER, 10.0F, 1.0F, false
                );
            }
        });
        // Set at once, before the queued playback runs, so the next tick does not queue a second
        // start.
        soundPlaying = true;
    }

    private static void stopMusic() {
        // Stop the domain sound through the sound manager
        Minecraft.m_91087_().execute(() -> {
            var loop = DomainSFX.SUKUNA_DOMAIN_SFX.get();
            if (loop != null) {
                // A null source means the stop matches this sound in any category, not just
                // MASTER.
                Minecraft.m_91087_().m_91106_().m_120386_(loop.m_11660_(), null);
            }
        });
        soundPlaying = false;
    }
}
