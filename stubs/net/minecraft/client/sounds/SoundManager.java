// Stand-in for Minecraft 1.20.1's SoundManager: plays and stops sounds, keeping what played and stopped. A sound of
// a namespace that ships assets/<ns>/sounds.json must be listed there (its file is then the one played), as in the
// game; the other namespaces are the game's and JujutsuCraft's built-in sounds.
package net.minecraft.client.sounds;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.sounds.SoundSource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SoundManager {
    private static final Logger LOG = LogManager.getLogger("SoundManager");

    /** Stand-in glue: a sound that played, with the file its sounds.json names (null for a built-in sound). */
    public record Played(SoundInstance sound, ResourceLocation file) {
    }

    private final ResourceManager resources;
    public final List<Played> played = new ArrayList<>();
    public final List<SoundInstance> active = new ArrayList<>();
    public final List<SoundInstance> stopped = new ArrayList<>();

    public SoundManager(ResourceManager resources) {
        this.resources = resources;
    }

    public void m_120367_(SoundInstance sound) {
        ResourceLocation id = sound.getLocation();
        ResourceLocation file = null;
        // sounds.json is read from one pack on each play. The game merges every pack's sounds.json
        // once, at resource reload.
        Optional<Resource> soundsJson = resources.m_213713_(new ResourceLocation(id.m_135827_(), "sounds.json"));
        if (soundsJson.isPresent()) {
            file = resolve(soundsJson.get(), id);
            if (file == null) {
                LOG.warn("Unable to play unknown soundEvent: {}", id);
                return;
            }
        }
        played.add(new Played(sound, file));
        active.add(sound);
    }

    private ResourceLocation resolve(Resource soundsJson, ResourceLocation id) {
        try (Reader reader = new InputStreamReader(soundsJson.open(), StandardCharsets.UTF_8)) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            JsonObject event = root.getAsJsonObject(id.m_135815_());
            if (event == null)
                return null;
            // Only the first entry is used. The game picks by weight among all entries and
            // resolves entries of type event to other events.
            JsonElement first = event.getAsJsonArray("sounds").get(0);
            String name = first.isJsonObject() ? first.getAsJsonObject().get("name").getAsString() : first.getAsString();
            ResourceLocation sound = new ResourceLocation(name.contains(":") ? name : id.m_135827_() + ":" + name);
            ResourceLocation file = new ResourceLocation(sound.m_135827_(), "sounds/" + sound.m_135815_() + ".ogg");
            // The file is still returned and played after this warning. The game leaves a missing
            // file out of the event.
            if (resources.m_213713_(file).isEmpty())
                LOG.warn("File {} does not exist, cannot add it to event {}", file, id);
            return file;
        } catch (Exception e) {
            throw new IllegalStateException("Invalid sounds.json for " + id, e);
        }
    }

    public void m_120399_(SoundInstance sound) {
        if (active.remove(sound))
            stopped.add(sound);
    }

    public void m_120386_(ResourceLocation id, SoundSource source) {
        for (SoundInstance sound : List.copyOf(active)) {
            if ((id == null || id.equals(sound.getLocation())) && (source == null || source == sound.getSource()))
                m_120399_(sound);
        }
    }
}
