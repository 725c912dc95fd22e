// Stand-in for Minecraft 1.20.1's ParticleEngine: makes particles through the registered providers, ticks the live
// ones, and keeps every spawn (with or without a provider) where the example and the tests can read it.
package net.minecraft.client.particle;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.RandomSource;
import net.minecraftforge.registries.ForgeRegistries;

public class ParticleEngine {
    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }

    /** Stand-in glue: one spawn, with the particle its provider made (null for a type with no provider). */
    public record Spawned(ResourceLocation type, double x, double y, double z,
                          double xd, double yd, double zd, Particle particle) {
    }

    private final ResourceManager resources;
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    private ClientLevel level;
    public final List<Particle> live = new ArrayList<>();
    public final List<Spawned> spawned = new ArrayList<>();

    public ParticleEngine(ResourceManager resources) {
        this.resources = resources;
    }

    public void setLevel(ClientLevel level) {
        this.level = level;
        live.clear();
    }

    /** Registers a provider built on the sprite set read from assets/<ns>/particles/<name>.json. */
    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        // The sprite list is read and checked right here, when the provider is registered, and any
        // problem throws at once; the game only fills a particle's sprite set later, when
        // resources are reloaded.
        ResourceLocation key = ForgeRegistries.PARTICLE_TYPES.getKey(type);
        if (key == null)
            throw new IllegalStateException("Particle type is not registered: " + type);
        ResourceLocation json = new ResourceLocation(key.m_135827_(), "particles/" + key.m_135815_() + ".json");
        Resource resource = resources.m_213713_(json)
                .orElseThrow(() -> new IllegalStateException("Missing texture list for particle " + key));
        List<TextureAtlasSprite> sprites = new ArrayList<>();
        try (Reader reader = new InputStreamReader(resource.open(), StandardCharsets.UTF_8)) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            for (JsonElement texture : root.getAsJsonArray("textures"))
                sprites.add(new TextureAtlasSprite(new ResourceLocation(texture.getAsString())));
        } catch (Exception e) {
            throw new IllegalStateException("Invalid texture list for particle " + key, e);
        }
        if (sprites.isEmpty())
            throw new IllegalStateException("Empty texture list for particle " + key);
        providers.put(type, registration.create(new SpriteSet() {
            @Override
            public TextureAtlasSprite m_5819_(int age, int lifetime) {
                return sprites.get(age * (sprites.size() - 1) / lifetime);
            }

            @Override
            public TextureAtlasSprite get(RandomSource random) {
                return sprites.get(random.m_188503_(sprites.size()));
            }
        }));
    }

    public boolean hasProvider(ParticleType<?> type) {
        return providers.containsKey(type);
    }

    @SuppressWarnings("unchecked")
    public Particle m_107370_(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        ParticleProvider<ParticleOptions> provider = (ParticleProvider<ParticleOptions>) providers.get(options.m_6012_());
        Particle particle = provider == null ? null : provider.m_6966_(options, level, x, y, z, xd, yd, zd);
        // No cap on live particles here, unlike the game, which drops the oldest once a render
        // type's queue passes its limit.
        if (particle != null)
            live.add(particle);
        spawned.add(new Spawned(ForgeRegistries.PARTICLE_TYPES.getKey(options.m_6012_()), x, y, z, xd, yd, zd, particle));
        return particle;
    }

    public void tick() {
        for (Particle p : List.copyOf(live))
            p.m_5989_();
        live.removeIf(p -> !p.isAlive());
    }
}
