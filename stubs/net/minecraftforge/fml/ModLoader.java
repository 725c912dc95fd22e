// Stand-in for Forge 47's mod loading: builds the mods that META-INF/mods.toml declares (and the mods they depend
// on, such as the JujutsuCraft stand-in), weaves the mixins, constructs each @Mod class with its own mod bus,
// registers its @Mod.EventBusSubscriber classes (client side) on their bus, then fires the registry events.
package net.minecraftforge.fml;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.github.classgraph.ClassGraph;
import io.github.classgraph.ClassInfo;
import io.github.classgraph.ScanResult;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.MixinWeaver;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class ModLoader {
    private static final Logger LOG = LogManager.getLogger("ModLoader");
    private static final Pattern MOD_ID = Pattern.compile("^\\s*modId\\s*=\\s*\"([^\"]+)\"");
    private static final List<String> HOST = List.of("forge", "minecraft");

    /** Stand-in glue: a loaded mod, its instance and its mod bus. */
    public record ModContainer(String modid, Object mod, IEventBus bus) {
    }

    private static final Map<String, ModContainer> MODS = new LinkedHashMap<>();
    private static boolean loaded;

    private ModLoader() {
    }

    public static Map<String, ModContainer> mods() {
        return Collections.unmodifiableMap(MODS);
    }

    public static synchronized void load() {
        if (loaded)
            return;
        loaded = true;
        // vanilla content first, as the game's Bootstrap does
        List.of(ParticleTypes.f_123744_, SoundEvents.GENERIC_EXPLODE);
        try (ScanResult scan = new ClassGraph().enableClassInfo().enableAnnotationInfo().ignoreClassVisibility()
                .rejectPackages("org.apache", "org.spongepowered", "org.objectweb", "io.netty", "io.github.classgraph",
                        "com.google", "org.joml", "org.junit", "org.opentest4j", "org.apiguardian", "org.codehaus")
                .scan()) {
            MixinWeaver.load(scan);
            Map<String, String> modClasses = new LinkedHashMap<>();
            for (ClassInfo info : scan.getClassesWithAnnotation(Mod.class.getName()))
                modClasses.put((String) info.getAnnotationInfo(Mod.class.getName()).getParameterValues()
                        .getValue("value"), info.getName());
            List<String> subscribers = scan.getClassesWithAnnotation(Mod.EventBusSubscriber.class.getName()).getNames();
            for (Map.Entry<String, List<String>> declared : readModsToml().entrySet()) {
                // Only the direct dependencies listed for a mod are built ahead of it, each once,
                // unlike Forge's full dependency sort, so a dependency's own dependencies are not
                // constructed first.
                for (String dependency : declared.getValue())
                    construct(dependency, modClasses, subscribers);
                construct(declared.getKey(), modClasses, subscribers);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
        for (IForgeRegistry<?> registry : ForgeRegistries.all())
            postModBusEvent(new RegisterEvent(registry));
    }

    public static void postModBusEvent(Event event) {
        MODS.values().forEach(mod -> mod.bus().post(event));
    }

    /** modId -> the modIds it depends on, from every META-INF/mods.toml on the classpath. */
    private static Map<String, List<String>> readModsToml() {
        Map<String, List<String>> mods = new LinkedHashMap<>();
        try {
            for (URL url : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/mods.toml"))) {
                try (BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))) {
                    String section = "";
                    for (String line; (line = in.readLine()) != null; ) {
                        // Reads mods.toml line by line with a regex rather than a TOML parser, so
                        // only a modId line directly under a [[mods]] or [[dependencies.<id>]]
                        // header counts; for "[[dependencies.mymod]]", substring(15, length - 2)
                        // leaves "mymod".
                        if (line.trim().startsWith("[")) {
                            section = line.trim();
                            continue;
                        }
                        Matcher m = MOD_ID.matcher(line);
                        if (!m.find())
                            continue;
                        if (section.equals("[[mods]]"))
                            mods.put(m.group(1), new ArrayList<>());
                        else if (section.startsWith("[[dependencies.") && !HOST.contains(m.group(1)))
                            mods.get(section.substring(15, section.length() - 2)).add(m.group(1));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not read META-INF/mods.toml", e);
        }
        return mods;
    }

    private static void construct(String modid, Map<String, String> modClasses, List<String> subscribers)
            throws ReflectiveOperationException {
        if (MODS.containsKey(modid))
            return;
        String className = modClasses.get(modid);
        if (className == null)
            throw new IllegalStateException("Mod " + modid + " has no @Mod class");
        IEventBus bus = new EventBus();
        FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(bus));
        Object mod;
        try {
            mod = Class.forName(className).getDeclaredConstructor().newInstance();
        } finally {
            FMLJavaModLoadingContext.set(null);
        }
        MODS.put(modid, new ModContainer(modid, mod, bus));
        String modPackage = className.substring(0, className.lastIndexOf('.'));
        for (String name : subscribers) {
            Class<?> cls = Class.forName(name, false, ModLoader.class.getClassLoader());
            Mod.EventBusSubscriber sub = cls.getAnnotation(Mod.EventBusSubscriber.class);
            boolean ours = sub.modid().isEmpty() ? ownerOf(name, modClasses).equals(modPackage) : sub.modid().equals(modid);
            if (!ours || !List.of(sub.value()).contains(Dist.CLIENT))
                continue;
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? bus : MinecraftForge.EVENT_BUS).register(cls);
        }
        LOG.info("Constructed mod {} ({})", modid, className);
    }

    /** The package of the @Mod class whose package holds the class (the longest such). */
    private static String ownerOf(String className, Map<String, String> modClasses) {
        String owner = "";
        for (String modClass : modClasses.values()) {
            String pkg = modClass.substring(0, modClass.lastIndexOf('.'));
            if (className.startsWith(pkg + ".") && pkg.length() > owner.length())
                owner = pkg;
        }
        return owner;
    }
}
