/*
 * Exercises each mod end to end: the load step, Black Flash, Sukuna's domain music, the Fuga
 * explosion and arrow trail, Blue, Red, Hollow Purple, Pure Love and Simple Domain. Each test
 * starts a fresh world through Game, drives the server by writing persistent-data counters and
 * calling technique procedures tick by tick, then inspects the client's particle, sound, render,
 * GUI and effect logs. Packet channels keep their sent lists across tests, so packet counts are
 * taken as the difference from a size read at the start. Timing checks rest on Game.ticks pacing
 * 50 ms of wall clock per tick.
 */
package jobs;

import static jobs.Game.MC;
import static jobs.Game.caster;
import static jobs.Game.count;
import static jobs.Game.played;
import static jobs.Game.spawn;
import static jobs.Game.spawned;
import static jobs.Game.stopped;
import static jobs.Game.ticks;
import static jobs.Game.type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.elvolin.blackflashvfx.client.BlackFlashClientRule;
import com.elvolin.blackflashvfx.client.BlackFlashEffect;
import com.elvolin.blackflashvfx.network.BlackFlashPacket;

import net.mcreator.fugaexplosionvfx.network.FugaBoomPacket;
import net.mcreator.hollowpurplevfx.network.HollowPurplePacket;
import net.mcreator.jujutsucraft.entity.BlackFlashEntity;
import net.mcreator.jujutsucraft.entity.BlueEntity;
import net.mcreator.jujutsucraft.entity.FlameArrowEntity;
import net.mcreator.jujutsucraft.entity.PureLoveCannonEntity;
import net.mcreator.jujutsucraft.entity.PurpleEntity;
import net.mcreator.jujutsucraft.entity.RedEntity;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.jujutsucraft.procedures.HollowPurpleProcedure;
import net.mcreator.jujutsucraft.procedures.TechniqueBlueProcedure;
import net.mcreator.jujutsucraft.procedures.TechniquePureLoveProcedure;
import net.mcreator.jujutsucraft.procedures.TechniqueRedProcedure;
import net.mcreator.purelovevfx.network.PureLovePacket;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.loading.MixinWeaver;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

/** One test per job of JOBS.md, driven from its start as the game drives it. */
class JobsTest {

    private static double dist(ParticleEngine.Spawned s, double x, double y, double z) {
        return Math.sqrt((s.x() - x) * (s.x() - x) + (s.y() - y) * (s.y() - y) + (s.z() - z) * (s.z() - z));
    }

    /** Velocity along the line from the centre to the particle: positive outward, negative inward. */
    private static double radialSpeed(ParticleEngine.Spawned s, double x, double y, double z) {
        // A dot product not divided by the distance, so only its sign is meaningful: a particle 2
        // blocks out along +x moving -0.1 in x gives -0.2, inward.
        return (s.x() - x) * s.xd() + (s.y() - y) * s.yd() + (s.z() - z) * s.zd();
    }

    private static EntityRenderer.Rendered rendered(Class<?> entity) {
        // The first rendered entry whose entity is of the given class, or null if none was
        // rendered.
        return MC.levelRenderer.rendered.stream().filter(r -> entity.isInstance(r.entity())).findFirst().orElse(null);
    }

    @Test
    void job0LoadConstructsModsRegistersProvidersAndWeavesMixins() {
        assertTrue(ModLoader.mods().keySet().containsAll(List.of("jujutsucraft", "blackflashvfx", "domainsfx",
                "fugaexplosionvfx", "fugavfx", "gojovfx", "hollowpurplevfx", "purelovevfx", "simpledomainvfx")));
        for (String name : List.of("fugavfx:fuga_flame_core", "fugavfx:fuga_flame_core_b", "fugavfx:fuga_fire_trail",
                "fugavfx:fuga_ember", "fugavfx:fuga_fire_spark", "fugavfx:fuga_star", "gojovfx:gojo_red",
                "gojovfx:gojo_blue", "gojovfx:gojo_debris", "gojovfx:gojo_lightning", "simpledomainvfx:sd_ring",
                "simpledomainvfx:sd_crest", "simpledomainvfx:sd_glow", "simpledomainvfx:sd_spark"))
            assertTrue(MC.f_91061_.hasProvider(type(name)), name);
        for (String sound : List.of("domainsfx:sukuna_domain_sfx", "blackflashvfx:impact", "blackflashvfx:whoosh"))
            assertTrue(ForgeRegistries.SOUND_EVENTS.containsKey(new ResourceLocation(sound)), sound);
        // An exact count, so adding or removing a mixin config changes this result.
        assertEquals(7, MixinWeaver.CONFIGS.size());
    }

    @Test
    void job1BlackFlashHitsOnceWithSoundsHitstopBurstAndHud() {
        Game.newWorld(0);
        // enabled is a static shared across tests, so it is set explicitly.
        BlackFlashClientRule.enabled = true;
        int sent = BlackFlashPacket.CHANNEL.sent.size();
        spawn(new BlackFlashEntity(Game.server), 3, 64, 0);
        List<Integer> held = new ArrayList<>();
        List<Integer> frameOffsets = new ArrayList<>();
        long[] dust = new long[2];
        // Each server step pushes the local player 0.2 along x; a tick whose movement is still
        // zero after the client tick counts as held by hitstop.
        ticks(16, t -> MC.f_91074_.m_20256_(new Vec3(0.2, 0, 0)), t -> {
            if (MC.f_91074_.getDeltaMovement().m_82556_() == 0)
                held.add(t);
            assertTrue(MC.lastGui.blits.size() <= 2, "frame and title drawn once a frame");
            for (GuiGraphics.Blit b : MC.lastGui.blits)
                if (b.texture().m_135815_().startsWith("textures/impact/"))
                    frameOffsets.add(b.x());
            // dust[0] collects tick 1's dust within 2 blocks of (0, 65, 0) and dust[1] every later
            // tick's, so the burst must happen once, on the first tick.
            dust[t == 1 ? 0 : 1] += count("minecraft:dust", s -> dist(s, 0, 65, 0) < 2);
            MC.f_91061_.spawned.clear();
        });
        // Exactly one packet over all 16 ticks.
        assertEquals(1, BlackFlashPacket.CHANNEL.sent.size() - sent);
        for (String sound : List.of("blackflashvfx:impact", "blackflashvfx:whoosh")) {
            SoundManager.Played p = MC.m_91106_().played.stream()
                    .filter(s -> s.sound().getLocation().toString().equals(sound)).findFirst().orElseThrow();
            // Both sounds are placed at the entity's x of 3.
            assertEquals(3.0, ((SimpleSoundInstance) p.sound()).x);
        }
        // Hitstop covers ticks 1 to 5 and no others.
        assertEquals(List.of(1, 2, 3, 4, 5), held);
        assertEquals(36, dust[0]);
        assertEquals(0, dust[1]);
        // The shake starts above 20 px and has decayed to 0 by the last frame drawn.
        assertTrue(frameOffsets.get(0) > 20 && frameOffsets.get(frameOffsets.size() - 1) == 0, frameOffsets.toString());
        // The effect must have ended within the 16 ticks.
        assertFalse(BlackFlashEffect.isActive());
    }

    @Test
    void job2SukunaDomainPlaysMusicOnceAndStopsWithTheDomain() {
        Game.newWorld(0);
        // Technique 1 is the one that gets the music; the caster stands 50 blocks out.
        Player sukuna = caster(50, 64, 0);
        JujutsucraftModVariables.PlayerVariables vars = new JujutsucraftModVariables.PlayerVariables();
        vars.PlayerCurseTechnique = 1;
        sukuna.attachCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, vars);
        // An 8-tick effect inside a 12-tick run, so the domain ends while the test still watches.
        sukuna.addEffect(new MobEffectInstance(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get(), 8, 0));
        ticks(12);
        List<SoundManager.Played> music = MC.m_91106_().played.stream()
                .filter(p -> p.sound().getLocation().toString().equals("domainsfx:sukuna_domain_sfx")).toList();
        assertEquals(1, music.size());
        assertEquals(new ResourceLocation("domainsfx:sounds/sukuna_domain_sfx.ogg"), music.get(0).file());
        // x 0.0 matches the local player's position, not the caster's 50.
        assertEquals(0.0, ((SimpleSoundInstance) music.get(0).sound()).x);
        assertTrue(stopped("domainsfx:sukuna_domain_sfx"));
        // Being logged as stopped is not enough; the instance must also have left the active set.
        assertFalse(MC.m_91106_().active.contains(music.get(0).sound()));
    }

    @Test
    void job3FugaExplosionChargesThenFlashesShakesAndSpreads() {
        Game.newWorld(0);
        int sent = FugaBoomPacket.CHANNEL.sent.size();
        FlameArrowEntity arrow = spawn(new FlameArrowEntity(Game.server), 20, 64, 0);
        CompoundTag tag = arrow.getPersistentData();
        tag.m_128347_("x_pos", 20);
        tag.m_128347_("y_pos", 64);
        tag.m_128347_("z_pos", 0);
        // Range is read by the mixin and forwarded in the boom packet.
        tag.m_128347_("Range", 10);
        // at[0] is when cnt2 rose, at[1] when the client logged load, and at[2] the time of the
        // last other effect entry.
        long[] at = new long[3];
        double[] sphere = new double[1];
        boolean[] shaken = new boolean[1];
        // 58 ticks is about 2.9 s, enough for the charge and the flash.
        ticks(58, t -> {
            if (t == 1) {
                // Written only on tick 1; the mixin fires on that rise and stores cnt2 in
                // FEVFX_prevCnt2, so later ticks do not fire again.
                tag.m_128347_("cnt2", 1);
                at[0] = System.currentTimeMillis();
            }
        }, t -> {
            // The sphere is measured only before the explosion.
            if (at[1] == 0)
                for (ParticleEngine.Spawned s : spawned("jujutsucraft:particle_flame"))
                    sphere[0] = Math.max(sphere[0], dist(s, 20, 64, 0));
            MC.f_91063_.effectLog.forEach(e -> at[e.what().equals("load") ? 1 : 2] = e.timeMs());
            // A non-zero camera pitch after the explosion counts as shake.
            shaken[0] |= at[1] > 0 && MC.lastCameraAngles.getPitch() != 0;
            // Clearing stops at the explosion, so smoke and magma spawned afterwards remain for
            // the checks below.
            if (at[1] == 0)
                MC.f_91061_.spawned.clear();
        });
        assertEquals(1, FugaBoomPacket.CHANNEL.sent.size() - sent);
        assertTrue(sphere[0] > 11.5 && sphere[0] < 12.5, "charge sphere radius " + sphere[0]);
        long charge = at[1] - at[0];
        // The charge takes about 2.2 s, checked within a window that allows for 50 ms ticks.
        assertTrue(charge >= 2150 && charge < 2450, "explosion after " + charge + " ms");
        // The flash ends 350 to 500 ms after the load entry.
        assertTrue(at[2] - at[1] >= 350 && at[2] - at[1] < 500, "flash lasted " + (at[2] - at[1]) + " ms");
        assertTrue(shaken[0]);
        for (String sound : List.of("minecraft:entity.generic.explode", "minecraft:entity.dragon_fireball.explode",
                "jujutsucraft:flame_explode", "minecraft:entity.lightning_bolt.thunder"))
            assertTrue(played(sound), sound);
        assertFalse(spawned("jujutsucraft:particle_big_smoke").isEmpty());
        assertFalse(spawned("jujutsucraft:particle_magma").isEmpty());
        // Checked about 2.9 s into the 10.2 s BLAST_MS window that the mixin passes to
        // suppressFor.
        assertEquals(0, Game.server.m_8767_(type("minecraft:flame"), 0, 64, 0, 0, 0, 0, 0, 0));
    }

    @Test
    void job4FugaArrowTrailsFlamesTowardItsOwnerWithItsTexture() {
        Game.newWorld(0);
        Player owner = caster(0, 64, 0);
        // Arrow at z 10 with the owner at the origin, so the trail runs along z.
        FlameArrowEntity arrow = spawn(new FlameArrowEntity(Game.server), 0, 64, 10);
        arrow.setOwner(owner);
        ticks(1);
        for (String name : List.of("fugavfx:fuga_star", "fugavfx:fuga_flame_core_b", "fugavfx:fuga_ember"))
            assertFalse(spawned(name).isEmpty(), name);
        // Only fugavfx particles are range-checked; others are skipped.
        for (ParticleEngine.Spawned s : MC.f_91061_.spawned) {
            if (!s.type().m_135827_().equals("fugavfx"))
                continue;
            assertNotNull(s.particle(), s.type() + " has its provider");
            // -3 to 14 allows a few blocks of spread past both ends of the 0 to 10 span.
            assertTrue(s.z() > -3 && s.z() < 14, "between the arrow and its owner: " + s.z());
        }
        assertEquals(ParticleRenderType.f_107431_, spawned("fugavfx:fuga_star").get(0).particle().m_7556_(), "stars fade");
        assertEquals(new ResourceLocation("fugavfx", "textures/entity/flame_arrow.png"), rendered(FlameArrowEntity.class).texture());
    }

    @Test
    void job5BlueConvergesOnTheCastersBlueEntity() {
        Game.newWorld(0);
        Player gojo = caster(0, 64, 0);
        // cnt6 2 widens the spawn radius to 5 + 2 = 7, the lower bound checked below.
        gojo.getPersistentData().m_128347_("cnt1", 3);
        gojo.getPersistentData().m_128347_("cnt6", 2);
        gojo.getPersistentData().m_128347_("NameRanged", 7);
        // NameRanged_ranged 7 matches the caster's NameRanged 7, so this is the caster's own orb.
        spawn(new BlueEntity(Game.server), 4, 64, 4).getPersistentData().m_128347_("NameRanged_ranged", 7);
        ticks(1, t -> TechniqueBlueProcedure.execute(Game.server, 0, 64, 0, gojo));
        assertTrue(spawned("gojovfx:gojo_blue").size() >= 5 && spawned("gojovfx:gojo_debris").size() >= 4);
        for (ParticleEngine.Spawned s : MC.f_91061_.spawned) {
            // The centre is the orb raised 1.5 blocks.
            double r = dist(s, 4, 65.5, 4);
            // The 1e-9 allows for rounding error at exactly 7.
            assertTrue(r >= 7 - 1e-9 && r <= 11, "radius 5 + cnt6 and beyond: " + r);
            assertTrue(radialSpeed(s, 4, 65.5, 4) < 0, "moving inward");
        }
        List<Particle> debris = spawned("gojovfx:gojo_debris").stream().map(ParticleEngine.Spawned::particle).toList();
        // Client ticks only, with no server step or sleep, to age the debris quickly.
        for (int t = 0; t < 250; t++) // the debris' whole life
            MC.tick();
        for (Particle p : debris) {
            double r = Math.sqrt((p.x - 4) * (p.x - 4) + (p.y - 65.5) * (p.y - 65.5) + (p.z - 4) * (p.z - 4));
            // After 250 client ticks every debris particle must still be within 20 blocks of the
            // centre.
            assertTrue(r < 20, "debris stays by the orb: " + r);
        }
    }

    @Test
    void job6RedBurstsOutOfTheCastersRedEntity() {
        Game.newWorld(0);
        Player gojo = caster(0, 64, 0);
        gojo.getPersistentData().m_128347_("cnt1", 1);
        gojo.getPersistentData().m_128347_("NameRanged", 3);
        // Matching NameRanged 3 marks this red orb as the caster's own.
        spawn(new RedEntity(Game.server), 0, 64, 6).getPersistentData().m_128347_("NameRanged_ranged", 3);
        ticks(1, t -> TechniqueRedProcedure.execute(Game.server, 0, 64, 0, gojo));
        assertFalse(spawned("gojovfx:gojo_lightning").isEmpty());
        for (ParticleEngine.Spawned s : spawned("gojovfx:gojo_red")) {
            // Every red particle starts exactly 0.6 from the orb's own position, with no 1.5 lift
            // as Blue has.
            assertEquals(0.6, dist(s, 0, 64, 6), 1e-9);
            assertTrue(radialSpeed(s, 0, 64, 6) > 0, "moving outward");
        }
        assertFalse(spawned("gojovfx:gojo_red").isEmpty());
    }

    @Test
    void job7HollowPurpleChargesThenFliesWithBoltsRingsBeamsAndShake() {
        Game.newWorld(0);
        Game.sleep(1100); // past the quiet window an earlier orb leaves
        Player gojo = caster(0, 64, 0);
        int sent = HollowPurplePacket.CHANNEL.sent.size();
        PurpleEntity[] orb = new PurpleEntity[1];
        boolean[] hudShake = new boolean[1];
        // Ticks 1 to 12 raise cnt1 and run the procedure; on tick 13 the orb is spawned, moving
        // 1.5 along z per tick.
        ticks(24, t -> {
            if (t <= 12) {
                gojo.getPersistentData().m_128347_("cnt1", t);
                HollowPurpleProcedure.execute(Game.server, 0, 64, 0, gojo);
            } else if (orb[0] == null) {
                orb[0] = spawn(new PurpleEntity(Game.server), 0, 65, 3);
                orb[0].m_20256_(new Vec3(0, 0, 1.5));
                orb[0].getPersistentData().m_128347_("cnt6", 6);
                orb[0].getPersistentData().m_128347_("cnt1", 10);
            }
        }, t -> {
            // A non-zero HUD offset in any frame counts as shake.
            hudShake[0] |= MC.lastHudOffset.lengthSquared() > 0;
            assertTrue(Math.abs(MC.lastHudOffset.x) <= 4.5f && Math.abs(MC.lastHudOffset.y) <= 4.5f,
                    "each overlay shifted once: " + MC.lastHudOffset);
        });
        // 24 packets over 24 ticks, caster phase and orb phase together.
        assertEquals(24, HollowPurplePacket.CHANNEL.sent.size() - sent);
        for (String loop : List.of("minecraft:block.respawn_anchor.charge", "jujutsucraft:electric_shock"))
            assertTrue(played(loop) && stopped(loop), loop);
        // Ring particles are the end rods whose horizontal speed is exactly 2.5.
        long rings = count("minecraft:end_rod", s -> Math.abs(Math.hypot(s.xd(), s.zd()) - 2.5) < 1e-9);
        // The orb flies for 11 ticks at 1.5, 16.5 blocks; 16.5 / 3 = 5.5 gives 5 whole rings, 5 *
        // 36 = 180.
        assertEquals(5 * 36, rings, "a ring of 36 per 3 blocks of the 16.5 the orb flew");
        assertFalse(spawned("jujutsucraft:particle_thunder_purple").isEmpty());
        assertFalse(spawned("minecraft:witch").isEmpty());
        assertFalse(MC.m_91269_().m_110104_().drawn.isEmpty());
        // The orb renders at scale 1.5.
        assertEquals(1.5f, rendered(PurpleEntity.class).scale(), 1e-4);
        assertTrue(hudShake[0]);
        // The server-side cloud call returns 0 after the run.
        assertEquals(0, Game.server.m_8767_(type("minecraft:cloud"), 0, 64, 0, 0, 0, 0, 0, 0));
    }

    @Test
    void job8PureLoveChargesFiresAndExplodes() {
        Game.newWorld(0);
        Player yuta = caster(0, 64, 0);
        int sent = PureLovePacket.CHANNEL.sent.size();
        PureLoveCannonEntity[] cannon = new PureLoveCannonEntity[1];
        float[] chargingScale = new float[1];
        boolean[] shaken = new boolean[1];
        List<List<GuiGraphics.Fill>> flash = new ArrayList<>();
        // Ticks 1 to 10 raise the caster's cnt1 and run the procedure; from tick 11 the cannon
        // exists with z_power 1, starts moving at tick 17 and gets cnt2 at tick 20.
        ticks(30, t -> {
            if (t <= 10) {
                yuta.getPersistentData().m_128347_("cnt1", t);
                TechniquePureLoveProcedure.execute(Game.server, yuta);
                // Returning here keeps the cannon steps out of the charging ticks.
                return;
            }
            if (cannon[0] == null) {
                cannon[0] = spawn(new PureLoveCannonEntity(Game.server), 0, 65, 2);
                cannon[0].getPersistentData().m_128347_("z_power", 1);
            }
            if (t == 17)
                cannon[0].m_20088_().set(PureLoveCannonEntity.DATA_move, true);
            if (t == 20)
                cannon[0].getPersistentData().m_128347_("cnt2", 1);
        }, t -> {
            if (t == 16)
                chargingScale[0] = rendered(PureLoveCannonEntity.class).scale();
            shaken[0] |= t > 20 && MC.lastCameraAngles.getPitch() != 0;
            if (t == 20 || t == 30) // the impact's frame, then 500 ms later
                flash.add(MC.lastGui.fills);
        });
        // 2 charge pulses (cnt1 5, 10), 4 cannon pulses (charge 1, 2, 4, 6), fire, impact
        assertEquals(8, PureLovePacket.CHANNEL.sent.size() - sent);
        assertFalse(spawned("jujutsucraft:particle_curse_power_red").isEmpty());
        // Beam end rods carry a velocity of exactly (0, 0, 0.6).
        assertTrue(count("minecraft:end_rod", s -> s.xd() == 0 && s.yd() == 0 && s.zd() == 0.6) > 0, "beam along +z");
        // At least 55 flash particles at the cannon's z of 2.
        assertTrue(count("minecraft:flash", s -> s.z() == 2) >= 55, "impact burst");
        assertTrue(chargingScale[0] > 0.35f && chargingScale[0] < 0.5f, "charging ball " + chargingScale[0]);
        // After the impact the cannon renders at 0.0001.
        assertEquals(0.0001f, rendered(PureLoveCannonEntity.class).scale(), 1e-6);
        assertTrue(shaken[0]);
        assertEquals(1, flash.get(0).size());
        GuiGraphics.Fill fill = flash.get(0).get(0);
        // One fill from (0, 0) to (427, 240); the & 0xFFFFFF drops the alpha byte so only the RGB
        // colour is compared.
        assertEquals(List.of(0, 0, 427, 240, 0xBB7CE8), List.of(fill.x1(), fill.y1(), fill.x2(), fill.y2(), fill.color() & 0xFFFFFF));
        assertTrue(flash.get(1).isEmpty(), "flash gone after 420 ms");
        // The server-side fire_spark call returns 0 after the run.
        assertEquals(0, Game.server.m_8767_(type("jujutsucraft:particle_fire_spark"), 0, 64, 0, 0, 0, 0, 0, 0));
    }

    @Test
    void job9SimpleDomainRingsAndCrestsAroundTheCaster() {
        Game.newWorld(0);
        Player caster = caster(5, 64, 5);
        // Simple Domain with a duration of 40 ticks and amplifier 1.
        caster.addEffect(new MobEffectInstance(JujutsucraftModMobEffects.SIMPLE_DOMAIN.get(), 40, 1));
        ticks(1);
        // The ring radius follows the duration: 0.6 + 0.025 * 40 = 1.6.
        double r = 0.6 + 0.025 * 40;
        // 24 + (int) (1.6 * 4) = 24 + 6 = 30 ring particles.
        assertEquals(24 + (int) (r * 4), spawned("simpledomainvfx:sd_ring").size());
        // 7 * 6 = 42 crests.
        assertEquals(7 * 6, spawned("simpledomainvfx:sd_crest").size());
        for (ParticleEngine.Spawned s : spawned("simpledomainvfx:sd_ring")) {
            // The ring lies in the horizontal plane at radius r around the caster's x 5, z 5.
            assertEquals(r, Math.hypot(s.x() - 5, s.z() - 5), 1e-6);
            assertNotNull(s.particle());
        }
    }
}
