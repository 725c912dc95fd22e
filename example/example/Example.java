// The start (the host's part, not the mods'): loads the mods in the stand-in host, sets up the integrated server's
// level, the client and its local player, runs the job named on the command line with the input given there at
// 20 ticks a second, and prints what came out.
//
//   mvn -B -q compile exec:java -Dexec.args="<job> key=value ..."
package example;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.IntConsumer;

import com.elvolin.blackflashvfx.client.BlackFlashClientRule;
import com.elvolin.blackflashvfx.client.BlackFlashEffect;
import com.elvolin.blackflashvfx.network.BlackFlashPacket;

import net.mcreator.fugaexplosionvfx.network.FugaBoomPacket;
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
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.loading.MixinWeaver;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

/**
 * Runs one job per process against shared static state: main fills in, mc and server before the
 * job, and the output helpers keep cursors (packetsSeen, soundsPlayed, soundsStopped,
 * effectChanges), so each printed line lists only what appeared since the previous call.
 */
public class Example {
    /**
     * Command-line input after the job name, key to raw string; a bare word such as off is stored
     * as "true", so flags are tested with containsKey, not num.
     */
    private static Map<String, String> in;
    private static Minecraft mc;
    private static ServerLevel server;
    /**
     * Running particle counts per type name, added to by particlesThisTick and printed by totals;
     * the TreeMap keeps the output sorted by name.
     */
    private static final Map<String, Integer> particleTotals = new TreeMap<>();
    /**
     * The last size of each channel's sent list that packets has seen; a channel seen for the
     * first time counts from zero.
     */
    private static final Map<SimpleChannel, Integer> packetsSeen = new HashMap<>();

    public static void main(String[] args) throws Exception {
        String job = args.length > 0 ? args[0] : "load";
        in = new HashMap<>();
        for (int i = 1; i < args.length; i++) {
            // Limit 2 keeps any further '=' in the value: "a=b=c" gives key a and value "b=c".
            String[] kv = args[i].split("=", 2);
            in.put(kv[0], kv.length > 1 ? kv[1] : "true");
        }
        mc = new Minecraft();
        // The local player joins at px, py, pz, which default to 0, 64, 0.
        server = mc.joinNewWorld(num("px", 0), num("py", 64), num("pz", 0));
        switch (job) {
            case "load" -> load();
            case "blue" -> blueOrRed(true);
            case "red" -> blueOrRed(false);
            case "domain" -> domain();
            case "fuga" -> fuga();
            case "purple" -> purple();
            case "purelove" -> purelove();
            case "simpledomain" -> simpleDomain();
            case "blackflash" -> blackFlash();
            case "fugaboom" -> fugaBoom();
            default -> System.out.println("unknown job " + job
                    + "; jobs: load blackflash blue red domain fuga fugaboom purple purelove simpledomain");
        }
        System.exit(0);
    }

    // ── input ────────────────────────────────────────────────────────────────

    private static double num(String key, double def) {
        // An absent key gives def; a present value that is not a number, such as a bare flag's
        // "true", throws NumberFormatException.
        return in.containsKey(key) ? Double.parseDouble(in.get(key)) : def;
    }

    private static double[] pos(String key) {
        if (!in.containsKey(key))
            return null;
        // Needs at least three comma-separated numbers, as in "3,64,0"; fewer throws
        // ArrayIndexOutOfBoundsException, and any extra parts are ignored.
        String[] p = in.get(key).split(",");
        return new double[] {Double.parseDouble(p[0]), Double.parseDouble(p[1]), Double.parseDouble(p[2])};
    }

    private static Player caster() {
        Player caster = new Player(server);
        double[] at = pos("caster");
        caster.setPos(at == null ? 0 : at[0], at == null ? 64 : at[1], at == null ? 0 : at[2]);
        caster.setRot((float) num("yaw", 0), (float) num("pitch", 0));
        // Each call makes and adds a new player, so a job calls it once and keeps the result.
        server.addFreshEntity(caster);
        return caster;
    }

    /**
     * Returns the same entity with its own type so callers keep it typed; at must hold three
     * coordinates.
     */
    private static <E extends Entity> E spawn(E entity, double[] at) {
        entity.setPos(at[0], at[1], at[2]);
        server.addFreshEntity(entity);
        return entity;
    }

    // ── the game loop ────────────────────────────────────────────────────────

    /** Runs ticks at 20 a second: the server step, the server tick (and JujutsuCraft's own particles), a client tick and a frame. */
    private static void run(int ticks, IntConsumer serverStep, IntConsumer afterFrame) throws InterruptedException {
        // Ticks are numbered from 1, which is what jobs compare against when they fire something
        // at t == move or t == boom.
        for (int t = 1; t <= ticks; t++) {
            long start = System.currentTimeMillis();
            // The job's step runs before server.tick, so whatever it changes this tick is already
            // in place when the server ticks.
            serverStep.accept(t);
            server.tick();
            if (in.containsKey("jjcparticles"))
                sendJujutsucraftParticles();
            // The client ticks and renders after the server, and afterFrame comes last so it reads
            // what this frame produced.
            mc.tick();
            mc.render();
            afterFrame.accept(t);
            // Sleeps only the rest of the 50 ms slot: a tick that took 30 ms sleeps 20, and one
            // that took 70 ms does not sleep at all; lost time is not made up.
            long left = 50 - (System.currentTimeMillis() - start);
            if (left > 0)
                Thread.sleep(left);
        }
    }

    /** What JujutsuCraft itself sends while a technique runs: a few vanilla and jujutsucraft particles. */
    private static void sendJujutsucraftParticles() {
        // Sends each of the nine listed types once per tick at 0, 64, 0 through m_8767_, which
        // ServerParticleSuppressMixin hooks, so inside a Fuga suppression window the jujutsucraft
        // flame and smoke types here are cancelled.
        for (String name : new String[] {"minecraft:flame", "minecraft:smoke", "minecraft:cloud", "minecraft:explosion",
                "minecraft:end_rod", "jujutsucraft:particle_thunder_purple", "jujutsucraft:particle_fire_spark",
                "jujutsucraft:particle_flame", "jujutsucraft:particle_big_smoke"}) {
            server.m_8767_((SimpleParticleType) ForgeRegistries.PARTICLE_TYPES.getValue(new ResourceLocation(name)),
                    0, 64, 0, 1, 0.2, 0.2, 0.2, 0.1);
        }
    }

    // ── output ───────────────────────────────────────────────────────────────

    /** Particles the client got this tick, by type; also added to the totals. */
    private static String particlesThisTick() {
        ParticleEngine engine = mc.f_91061_;
        Map<String, Integer> counts = new TreeMap<>();
        for (ParticleEngine.Spawned s : engine.spawned)
            counts.merge(s.type().toString(), 1, Integer::sum);
        // Clearing makes the next call count only new particles; jobs that also read spawned must
        // do so before calling this, as blueOrRed, fugaBoom and simpleDomain do.
        engine.spawned.clear();
        counts.forEach((k, v) -> particleTotals.merge(k, v, Integer::sum));
        // An empty string keeps line from printing anything for a quiet tick.
        return counts.isEmpty() ? "" : " particles " + counts;
    }

    private static String packets(SimpleChannel channel, String name) {
        int now = channel.sent.size();
        int before = packetsSeen.getOrDefault(channel, 0);
        packetsSeen.put(channel, now);
        // Reports how many packets were sent since the last call but describes only the newest:
        // sizes 2 and then 5 give "x3" and the packet at index 4.
        return now > before ? " packet " + name + " x" + (now - before) + " " + describe(channel.sent.get(now - 1)) : "";
    }

    /** A packet's payload, field by field. */
    private static String describe(Object packet) {
        StringBuilder sb = new StringBuilder("{");
        // Only fields declared on the packet's own class are listed, and statics such as CHANNEL
        // and PROTOCOL are skipped.
        for (var f : packet.getClass().getDeclaredFields()) {
            if (java.lang.reflect.Modifier.isStatic(f.getModifiers()))
                continue;
            f.setAccessible(true);
            try {
                Object v = f.get(packet);
                // The separator is added only once something follows the opening brace, whose
                // length is 1; doubles print with two decimals, so 3.14159 shows as 3.14.
                sb.append(sb.length() > 1 ? " " : "").append(f.getName()).append('=')
                        .append(v instanceof Double d ? String.format("%.2f", d) : v);
            } catch (IllegalAccessException e) {
                // Rethrown as an unchecked exception, so a failure stops the run.
                throw new IllegalStateException(e);
            }
        }
        return sb.append('}').toString();
    }

    /**
     * Index of the next unprinted entry in the sound manager's played and stopped lists and in the
     * renderer's effect log; each is only ever advanced.
     */
    private static int soundsPlayed, soundsStopped, effectChanges;

    private static String sounds() {
        SoundManager sm = mc.m_91106_();
        StringBuilder sb = new StringBuilder();
        for (; soundsPlayed < sm.played.size(); soundsPlayed++) {
            SoundManager.Played p = sm.played.get(soundsPlayed);
            sb.append(" PLAY ").append(p.sound()).append(p.file() == null ? "" : " file " + p.file());
        }
        for (; soundsStopped < sm.stopped.size(); soundsStopped++)
            sb.append(" STOP ").append(sm.stopped.get(soundsStopped).getLocation());
        return sb.toString();
    }

    private static String frame() {
        StringBuilder sb = new StringBuilder();
        var gr = mc.f_91063_;
        // Prints each new post-effect log entry once; for a load entry, the pass count of
        // m_109149_() is appended.
        for (; effectChanges < gr.effectLog.size(); effectChanges++)
            sb.append(" POST-EFFECT ").append(gr.effectLog.get(effectChanges).what()).append(' ')
                    .append(gr.effectLog.get(effectChanges).effect())
                    .append(gr.effectLog.get(effectChanges).what().equals("load") ? " passes " + gr.m_109149_().getPasses() : "");
        var a = mc.lastCameraAngles;
        // The camera is printed only when its last angles differ from the local player's values
        // they are compared with, or when roll is non-zero.
        if (a.getYaw() != mc.f_91074_.m_146908_() || a.getPitch() != mc.f_91074_.m_146909_() || a.getRoll() != 0)
            sb.append(String.format(" camera(yaw %.2f pitch %.2f roll %.2f)", a.getYaw(), a.getPitch(), a.getRoll()));
        if (mc.lastWorldOffset.lengthSquared() > 0)
            sb.append(String.format(" world-pose-offset(%.2f, %.2f, %.2f)", mc.lastWorldOffset.x, mc.lastWorldOffset.y, mc.lastWorldOffset.z));
        if (mc.lastHudOffset.lengthSquared() > 0)
            sb.append(String.format(" hud-offset(%.2f, %.2f)", mc.lastHudOffset.x, mc.lastHudOffset.y));
        // Fills, blits and rendered entities come from the last frame's lists and are not cleared
        // here, so whatever they hold shows on every tick's line.
        for (GuiGraphics.Fill f : mc.lastGui.fills)
            sb.append(String.format(" hud-fill(%dx%d #%08X)", f.x2() - f.x1(), f.y2() - f.y1(), f.color()));
        for (GuiGraphics.Blit b : mc.lastGui.blits)
            sb.append(String.format(" hud-blit(%s at %d,%d)", b.texture(), b.x(), b.y()));
        for (EntityRenderer.Rendered r : mc.levelRenderer.rendered)
            sb.append(String.format(" rendered(%s scale %.4f texture %s)", r.entity().getClass().getSimpleName(), r.scale(), r.texture()));
        var vertices = mc.m_91269_().m_110104_().drawn;
        if (!vertices.isEmpty())
            sb.append(" beam-vertices ").append(vertices.size());
        // Cleared after counting, so the next frame's count starts at zero.
        vertices.clear();
        return sb.toString();
    }

    private static void line(int t, String what) {
        if (!what.isEmpty())
            System.out.printf("t=%03d%s%n", t, what);
    }

    private static void totals() {
        System.out.println("client particles in all, by type: " + particleTotals);
        Map<String, Integer> live = new TreeMap<>();
        for (var p : mc.f_91061_.live)
            live.merge(p.getClass().getSimpleName(), 1, Integer::sum);
        System.out.println("project particles alive at the end: " + live);
    }

    // ── jobs ─────────────────────────────────────────────────────────────────

    private static void load() {
        System.out.println("mods constructed: " + ModLoader.mods().keySet());
        System.out.println("mixin configs woven: " + MixinWeaver.CONFIGS);
        Map<String, Integer> perMod = new TreeMap<>();
        // Counts every registered particle type by the m_135827_ part of its key, which the output
        // labels as its namespace.
        for (ResourceLocation key : ((ForgeRegistry<?>) ForgeRegistries.PARTICLE_TYPES).entries().keySet())
            perMod.merge(key.m_135827_(), 1, Integer::sum);
        System.out.println("particle types by namespace: " + perMod);
        ((ForgeRegistry<ParticleType<?>>) ForgeRegistries.PARTICLE_TYPES).entries().forEach((key, type) -> {
            // Lists only types outside minecraft and jujutsucraft, each with whether the client's
            // particle engine has a provider for it.
            if (!key.m_135827_().equals("minecraft") && !key.m_135827_().equals("jujutsucraft"))
                System.out.println("  " + key + " provider=" + mc.f_91061_.hasProvider(type));
        });
        System.out.println("sounds: " + ((ForgeRegistry<?>) ForgeRegistries.SOUND_EVENTS).entries().keySet());
        System.out.println("mob effects: " + ((ForgeRegistry<?>) ForgeRegistries.MOB_EFFECTS).entries().keySet());
    }

    /** Black Flash: a black-flash entity at at=x,y,z for ticks= server ticks; off turns BlackFlashClientRule off. */
    private static void blackFlash() throws InterruptedException {
        // A bare off flag turns the client rule off; without it, the rule is set back on.
        BlackFlashClientRule.enabled = !in.containsKey("off");
        // Without at=, the entity goes to 3, 64, 0.
        spawn(new BlackFlashEntity(server), pos("at") == null ? new double[] {3, 64, 0} : pos("at"));
        // One-element arrays let the lambdas keep state across ticks, since captured locals must
        // be effectively final.
        boolean[] wasActive = new boolean[1];
        long start = System.currentTimeMillis();
        // Each server step hands the local player the vector (0.2, 0, 0); if it reads as zero
        // after the frame, the line reports the player as HELD.
        run((int) num("ticks", 20), t -> mc.f_91074_.m_20256_(new Vec3(0.2, 0, 0)), t -> {
            boolean held = mc.f_91074_.getDeltaMovement().m_82556_() == 0;
            // Reported once, on the first frame where the effect was active on the previous frame
            // and is not now; the time counts from just before run, not from the trigger.
            String retired = wasActive[0] && !BlackFlashEffect.isActive()
                    ? " effect retired after " + (System.currentTimeMillis() - start) + " ms" : "";
            wasActive[0] = BlackFlashEffect.isActive();
            line(t, packets(BlackFlashPacket.CHANNEL, "flash") + sounds() + (held ? " local player HELD" : "")
                    + particlesThisTick() + frame() + retired);
        });
    }

    /** Blue or Red: the caster's technique each tick, cnt1/cnt6 given; the orb entity at blue=/red= if given. */
    private static void blueOrRed(boolean blue) throws InterruptedException {
        Player caster = caster();
        // cnt1 and cnt6 default to 1 and 0; NameRanged is fixed at 7.
        caster.getPersistentData().m_128347_("cnt1", num("cnt1", 1));
        caster.getPersistentData().m_128347_("cnt6", num("cnt6", 0));
        caster.getPersistentData().m_128347_("NameRanged", 7);
        double[] stored = pos("stored");
        // x_pos, y_pos and z_pos are written only when stored= is given.
        if (stored != null) {
            caster.getPersistentData().m_128347_("x_pos", stored[0]);
            caster.getPersistentData().m_128347_("y_pos", stored[1]);
            caster.getPersistentData().m_128347_("z_pos", stored[2]);
        }
        double[] orbAt = pos(blue ? "blue" : "red");
        // The orb exists only when blue= or red= matches the technique; otherwise orb stays null
        // and only the caster's procedure runs.
        Entity orb = orbAt == null ? null : spawn(blue ? new BlueEntity(server) : new RedEntity(server), orbAt);
        if (orb != null)
            orb.getPersistentData().m_128347_("NameRanged_ranged", 7);
        double[] centre = new double[3];
        int[] inward = new int[2];
        run((int) num("ticks", 10), t -> {
            if (blue)
                TechniqueBlueProcedure.execute(server, caster.m_20185_(), caster.m_20186_(), caster.m_20189_(), caster);
            else
                TechniqueRedProcedure.execute(server, caster.m_20185_(), caster.m_20186_(), caster.m_20189_(), caster);
        }, t -> {
            // Sums every spawned position over all ticks, and must run before particlesThisTick
            // clears spawned; particles at x 1 and x 3 give a mean x of 2.
            for (ParticleEngine.Spawned s : mc.f_91061_.spawned) {
                centre[0] += s.x();
                centre[1] += s.y();
                centre[2] += s.z();
                inward[0]++;
            }
            line(t, particlesThisTick());
        });
        if (inward[0] > 0)
            System.out.printf("mean spawn point (the effect's centre): (%.2f, %.2f, %.2f)%n", centre[0] / inward[0],
                    centre[1] / inward[0], centre[2] / inward[0]);
        totals();
    }

    /** Sukuna's domain: a caster with domain_expansion and technique=, distance= from the local player, until end=. */
    private static void domain() throws InterruptedException {
        Player caster = caster();
        // distance= (default 10) replaces the caster= position on x, and y and z are fixed at 64
        // and 0.
        caster.setPos(num("distance", 10), 64, 0);
        JujutsucraftModVariables.PlayerVariables vars = new JujutsucraftModVariables.PlayerVariables();
        // technique= defaults to 1 and is stored as PlayerCurseTechnique in the capability
        // attached to the caster.
        vars.PlayerCurseTechnique = num("technique", 1);
        caster.attachCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, vars);
        int end = (int) num("end", 30);
        // The effect lasts end ticks (default 30) at amplifier 0, so with the default of 40 ticks
        // the run outlasts it by 10.
        caster.addEffect(new MobEffectInstance(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get(), end, 0));
        run((int) num("ticks", 40), t -> {
        }, t -> line(t, sounds()));
    }

    /** The Fuga flame arrow: arrow= (owner at the caster, unless noowner) for ticks=. */
    private static void fuga() throws InterruptedException {
        Player caster = caster();
        double[] at = pos("arrow");
        // Without arrow=, the arrow goes to 0, 64, 10; arrowyaw= sets its yaw, with pitch 0.
        FlameArrowEntity arrow = spawn(new FlameArrowEntity(server), at == null ? new double[] {0, 64, 10} : at);
        arrow.setRot((float) num("arrowyaw", 0), 0);
        if (!in.containsKey("noowner"))
            arrow.setOwner(caster);
        run((int) num("ticks", 5), t -> {
        }, t -> line(t, particlesThisTick() + frame()));
        // After the run, each live particle prints its age over its lifetime, its RGBA colour and,
        // for texture-sheet particles, its sprite; getColor must return at least four values.
        for (var p : mc.f_91061_.live) {
            float[] c = p.getColor();
            System.out.printf("  %s age %d/%d colour(%.2f, %.2f, %.2f, a %.2f) sprite %s%n", p.getClass().getSimpleName(),
                    p.getAge(), p.getLifetime(), c[0], c[1], c[2], c[3],
                    p instanceof net.minecraft.client.particle.TextureSheetParticle s ? s.getSprite() : "-");
        }
        totals();
    }

    /** The Fuga explosion: the arrow distance= blocks from the local player, range=, domain (cnt6 dust), cnt2 > 0 from boom=. */
    private static void fugaBoom() throws InterruptedException {
        Player caster = caster();
        // distance= (default 20) is added to the value m_20185_ gives for the local player; y and
        // z are 64 and 0.
        double[] at = {mc.f_91074_.m_20185_() + num("distance", 20), 64, 0};
        FlameArrowEntity arrow = spawn(new FlameArrowEntity(server), at);
        arrow.setOwner(caster);
        var tag = arrow.getPersistentData();
        // These are the keys FugaExplosionMixin reads: x_pos, y_pos and z_pos become the blast
        // centre, Range becomes the radius, and cnt6 above 0 doubles the scale.
        tag.m_128347_("x_pos", at[0]);
        tag.m_128347_("y_pos", at[1]);
        tag.m_128347_("z_pos", at[2]);
        tag.m_128347_("Range", num("range", 10));
        tag.m_128347_("cnt6", in.containsKey("domain") ? 1 : 0);
        int boom = (int) num("boom", 2);
        Map<String, Double> widest = new TreeMap<>();
        long[] boomMs = new long[1];
        run((int) num("ticks", 80), t -> {
            // cnt2 becomes 1 at tick boom (default 2); the mixin sends one FugaBoomPacket when
            // cnt2 rises above 0 from at most 0.
            if (t == boom) {
                tag.m_128347_("cnt2", 1);
                boomMs[0] = System.currentTimeMillis();
            }
        }, t -> {
            // Keeps the largest horizontal distance from the arrow for each type, leaving out
            // fugavfx particles; one at x+3, z+4 from the centre counts as 5.
            for (ParticleEngine.Spawned s : mc.f_91061_.spawned)
                if (!s.type().m_135827_().equals("fugavfx"))
                    widest.merge(s.type().toString(), Math.hypot(s.x() - at[0], s.z() - at[2]), Math::max);
            // Shown only after the boom, as seconds since it was set; the boom tick itself shows
            // about 0.00 s.
            String time = boomMs[0] > 0 ? String.format(" (%.2f s)", (System.currentTimeMillis() - boomMs[0]) / 1000.0) : "";
            line(t, time + packets(FugaBoomPacket.CHANNEL, "boom") + sounds() + frame() + particlesThisTick());
        });
        System.out.print("widest horizontal spread from the blast centre, by type:");
        widest.forEach((k, v) -> System.out.printf(" %s=%.1f", k, v));
        System.out.println();
        totals();
    }

    /** Hollow Purple: charge= ticks of HollowPurpleProcedure (cnt1 counting up), then the orb for orb= ticks. */
    private static void purple() throws InterruptedException {
        Player caster = caster();
        int charge = (int) num("charge", 15);
        PurpleEntity[] orb = new PurpleEntity[1];
        // Total ticks are charge plus orb, 15 + 40 = 55 by default.
        run(charge + (int) num("orb", 40), t -> {
            if (t <= charge) {
                // During the charge, cnt1 equals t, counting from 1 up to charge, and the early
                // return keeps the orb from spawning.
                caster.getPersistentData().m_128347_("cnt1", t);
                HollowPurpleProcedure.execute(server, caster.m_20185_(), caster.m_20186_(), caster.m_20189_(), caster);
                return;
            }
            // Spawned once, on the first tick after the charge, at 0, 65, 3; the defaults are
            // speed 1.5, cnt6 6 and cnt1 10, z_power is always 1, and explode is set only with the
            // flag.
            if (orb[0] == null) {
                orb[0] = spawn(new PurpleEntity(server), new double[] {0, 65, 3});
                orb[0].m_20256_(new Vec3(0, 0, num("speed", 1.5)));
                orb[0].getPersistentData().m_128347_("cnt6", num("cnt6", 6));
                orb[0].getPersistentData().m_128347_("cnt1", num("cnt1", 10));
                orb[0].getPersistentData().m_128379_("explode", in.containsKey("explode"));
                orb[0].getPersistentData().m_128347_("z_power", 1);
            }
            // Removed at tick charge + orbticks (35 by default); orb[0] stays set, so it is not
            // spawned again, and an orbticks greater than orb is never reached.
            if (t == charge + (int) num("orbticks", 20))
                server.removeEntity(orb[0]);
        }, t -> line(t, packets(net.mcreator.hollowpurplevfx.network.HollowPurplePacket.CHANNEL, "purple")
                + sounds() + particlesThisTick() + frame()));
        totals();
    }

    /** Pure Love: charge= ticks of the charge (cnt1), then the cannon: charging, moving from move=, cnt2 > 0 from impact=. */
    private static void purelove() throws InterruptedException {
        Player caster = caster();
        int charge = (int) num("charge", 20);
        // The defaults chain: charge 20 gives move 40, impact 50 and 80 ticks; charge=10 alone
        // gives 30, 40 and 70.
        int move = (int) num("move", charge + 20);
        int impact = (int) num("impact", move + 10);
        PureLoveCannonEntity[] cannon = new PureLoveCannonEntity[1];
        run((int) num("ticks", impact + 30), t -> {
            if (t <= charge) {
                caster.getPersistentData().m_128347_("cnt1", t);
                TechniquePureLoveProcedure.execute(server, caster);
                return;
            }
            if (cannon[0] == null) {
                // The cannon spawns once, on the first tick after the charge, at 0, 65, 2, and
                // reads the same yaw= and pitch= as the caster.
                cannon[0] = spawn(new PureLoveCannonEntity(server), new double[] {0, 65, 2});
                cannon[0].setRot((float) num("yaw", 0), (float) num("pitch", 0));
                if (in.containsKey("power"))
                    cannon[0].getPersistentData().m_128347_("z_power", num("power", 1));
            }
            // move and impact act only after the charge, since charge ticks return early; a value
            // at or below charge never fires.
            if (t == move)
                cannon[0].m_20088_().set(PureLoveCannonEntity.DATA_move, true);
            if (t == impact)
                cannon[0].getPersistentData().m_128347_("cnt2", 1);
        }, t -> line(t, packets(net.mcreator.purelovevfx.network.PureLovePacket.CHANNEL, "love")
                + particlesThisTick() + frame()));
        totals();
    }

    /** Simple Domain: the caster with SIMPLE_DOMAIN amp= for duration= ticks, skill= (3105: range 16). */
    private static void simpleDomain() throws InterruptedException {
        Player caster = caster();
        caster.getPersistentData().m_128347_("skill", num("skill", 0));
        int duration = (int) num("duration", 200);
        // The effect lasts duration ticks (default 200) at amplifier amp (default 1), well past
        // the default 10-tick run.
        caster.addEffect(new MobEffectInstance(JujutsucraftModMobEffects.SIMPLE_DOMAIN.get(), duration, (int) num("amp", 1)));
        double[] maxR = new double[1];
        run((int) num("ticks", 10), t -> {
        }, t -> {
            double r = 0;
            // The radius is the largest hypot of an sd_ring particle's x and z offsets from the
            // caster this tick, or 0 if none spawned; spawned is read before particlesThisTick
            // clears it.
            for (ParticleEngine.Spawned s : mc.f_91061_.spawned)
                if (s.type().m_135815_().equals("sd_ring"))
                    r = Math.max(r, Math.hypot(s.x() - caster.m_20185_(), s.z() - caster.m_20189_()));
            maxR[0] = Math.max(maxR[0], r);
            line(t, String.format(" ring radius %.2f", r) + particlesThisTick());
        });
        System.out.printf("largest ring radius: %.2f%n", maxR[0]);
        totals();
    }
}
