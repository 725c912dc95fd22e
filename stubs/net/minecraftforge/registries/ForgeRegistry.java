// Stand-in for Forge 47's ForgeRegistry: entries by key and keys by entry; a key is registered once.
package net.minecraftforge.registries;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceLocation name;
    private final Map<ResourceLocation, V> byKey = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();

    public ForgeRegistry(ResourceLocation name) {
        this.name = name;
    }

    /**
     * Registration is accepted here at any time, unlike Forge's registry, which throws once it is
     * locked outside its RegisterEvent.
     */
    @Override
    public void register(ResourceLocation key, V value) {
        if (byKey.containsKey(key))
            throw new IllegalStateException("Duplicate registration " + key + " in " + name);
        byKey.put(key, value);
        keys.put(value, key);
    }

    @Override
    public V getValue(ResourceLocation key) {
        return byKey.get(key);
    }

    @Override
    public ResourceLocation getKey(V value) {
        return keys.get(value);
    }

    @Override
    public boolean containsKey(ResourceLocation key) {
        return byKey.containsKey(key);
    }

    public Map<ResourceLocation, V> entries() {
        return new LinkedHashMap<>(byKey);
    }
}
