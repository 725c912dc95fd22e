// Stand-in for Minecraft 1.20.1's GameRenderer: loads and shuts down post effects (a chain loads only where its
// JSON is found and lists passes), keeping each load and shutdown with its time.
package net.minecraft.client.renderer;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class GameRenderer {
    private static final Logger LOG = LogManager.getLogger("GameRenderer");

    /** Stand-in glue: "load" or "shutdown" of an effect, at a wall-clock time. */
    public record EffectChange(String what, String effect, long timeMs) {
    }

    private final ResourceManager resources;
    private PostChain postEffect;
    public final List<EffectChange> effectLog = new ArrayList<>();

    public GameRenderer(ResourceManager resources) {
        this.resources = resources;
    }

    public void m_109128_(ResourceLocation location) {
        m_109086_();
        Optional<Resource> json = resources.m_213713_(location);
        if (json.isEmpty()) {
            LOG.warn("Failed to load shader: {}", location);
            return;
        }
        List<String> passes = new ArrayList<>();
        try (Reader reader = new InputStreamReader(json.get().open(), StandardCharsets.UTF_8)) {
            // Only the pass names are read. The game also loads each pass's program and targets,
            // so a chain accepted here can still fail in the game.
            for (JsonElement pass : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("passes"))
                passes.add(pass.getAsJsonObject().get("name").getAsString());
        } catch (Exception e) {
            LOG.warn("Failed to parse shader: {}", location, e);
            return;
        }
        postEffect = new PostChain(location, passes);
        effectLog.add(new EffectChange("load", location.toString(), System.currentTimeMillis()));
    }

    public PostChain m_109149_() {
        return postEffect;
    }

    public void m_109086_() {
        if (postEffect != null)
            effectLog.add(new EffectChange("shutdown", postEffect.getName(), System.currentTimeMillis()));
        // The chain is dropped without being closed; the game closes it first.
        postEffect = null;
    }
}
