// Stand-in for Minecraft 1.20.1's SynchedEntityData: an entity's values that the server keeps in step with clients.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

public class SynchedEntityData {
    private final Map<Integer, Object> values = new HashMap<>();

    public <T> void define(EntityDataAccessor<T> key, T value) {
        // No upper bound on ids is checked here, unlike the game's limit of 254.
        if (values.containsKey(key.getId()))
            throw new IllegalArgumentException("Duplicate id value for " + key.getId() + "!");
        values.put(key.getId(), value);
    }

    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) {
        if (!values.containsKey(key.getId()))
            throw new IllegalArgumentException("Unknown data accessor " + key.getId());
        return (T) values.get(key.getId());
    }

    public <T> void set(EntityDataAccessor<T> key, T value) {
        m_135370_(key);
        values.put(key.getId(), value);
    }
}
