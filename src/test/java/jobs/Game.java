/*
 * Shared setup for the jobs tests. One Minecraft client serves every test; newWorld gives each
 * test a fresh server level and empties the client's particle, sound, effect and draw logs. The
 * helpers place entities, step game ticks at real 50 ms intervals, and query what the client
 * spawned, played and stopped. newWorld must run before caster, spawn or ticks, since all three
 * use the server field it sets.
 */
package jobs;

import java.util.List;
import java.util.function.IntConsumer;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.ForgeRegistries;

/** The mods booted once in the stand-in host; a fresh level per test, run at the game's 20 ticks a second. */
final class Game {
    /**
     * Reuses the client that m_91087_ returns if there is one; otherwise one is built, so every
     * test class shares a single instance.
     */
    static final Minecraft MC = Minecraft.m_91087_() != null ? Minecraft.m_91087_() : new Minecraft();
    /**
     * Replaced by each newWorld call; null until the first one.
     */
    static ServerLevel server;

    private Game() {
    }

    /** A fresh level with the local player at x, 64, 0; forgets what the client kept so far. */
    static ServerLevel newWorld(double x) {
        server = MC.joinNewWorld(x, 64, 0);
        // Emptying these logs makes later assertions see only what the new world produces.
        MC.f_91061_.spawned.clear();
        MC.m_91106_().played.clear();
        MC.m_91106_().stopped.clear();
        MC.f_91063_.effectLog.clear();
        MC.m_91269_().m_110104_().drawn.clear();
        return server;
    }

    static Player caster(double x, double y, double z) {
        Player p = new Player(server);
        p.setPos(x, y, z);
        server.addFreshEntity(p);
        return p;
    }

    static <E extends Entity> E spawn(E entity, double x, double y, double z) {
        entity.setPos(x, y, z);
        server.addFreshEntity(entity);
        return entity;
    }

    /** n game ticks: the server step, the server tick, a client tick, a frame, then afterFrame; 50 ms each. */
    static void ticks(int n, IntConsumer serverStep, IntConsumer afterFrame) {
        // t counts from 1, so callbacks can compare against tick numbers such as t == 1.
        for (int t = 1; t <= n; t++) {
            // Each tick runs the server step, server tick, client tick, render and afterFrame, in
            // that order.
            long start = System.currentTimeMillis();
            serverStep.accept(t);
            server.tick();
            MC.tick();
            MC.render();
            afterFrame.accept(t);
            // Sleeps only for what is left of 50 ms; a step that took 70 ms gives -20, which sleep
            // skips, so slow ticks are never made up.
            sleep(50 - (System.currentTimeMillis() - start));
        }
    }

    /**
     * Overload with no afterFrame work.
     */
    static void ticks(int n, IntConsumer serverStep) {
        ticks(n, serverStep, t -> {
        });
    }

    /**
     * Overload with neither a server step nor afterFrame work.
     */
    static void ticks(int n) {
        ticks(n, t -> {
        });
    }

    static void sleep(long ms) {
        try {
            if (ms > 0)
                Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Interruption is rethrown unchecked so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Matches on the type's string form, such as "gojovfx:gojo_blue".
     */
    static List<ParticleEngine.Spawned> spawned(String type) {
        return MC.f_91061_.spawned.stream().filter(s -> s.type().toString().equals(type)).toList();
    }

    static long count(String type, Predicate<ParticleEngine.Spawned> which) {
        return spawned(type).stream().filter(which).count();
    }

    static SimpleParticleType type(String name) {
        return (SimpleParticleType) ForgeRegistries.PARTICLE_TYPES.getValue(new ResourceLocation(name));
    }

    /**
     * Searches every sound played since the last newWorld, not only those from the last tick.
     */
    static boolean played(String sound) {
        return MC.m_91106_().played.stream().anyMatch(p -> p.sound().getLocation().toString().equals(sound));
    }

    static boolean stopped(String sound) {
        return MC.m_91106_().stopped.stream().anyMatch(s -> s.getLocation().toString().equals(sound));
    }
}
