// Stand-in for Minecraft 1.20.1's CompoundTag: named values; numbers read back in any numeric form, absent ones as 0.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    /**
     * Holds numbers only, unlike the game's tag, which also stores strings, lists and nested tags.
     */
    private final Map<String, Number> values = new HashMap<>();

    private Number get(String key) {
        Number n = values.get(key);
        return n == null ? 0 : n;
    }

    public double m_128459_(String key) {
        return get(key).doubleValue();
    }

    public void m_128347_(String key, double value) {
        values.put(key, value);
    }

    public boolean m_128471_(String key) {
        return get(key).byteValue() != 0;
    }

    public void m_128379_(String key, boolean value) {
        values.put(key, (byte) (value ? 1 : 0));
    }

    public int m_128451_(String key) {
        return get(key).intValue();
    }

    public void m_128405_(String key, int value) {
        values.put(key, value);
    }
}
