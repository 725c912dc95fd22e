// Stand-in for Forge 47's Capability: a typed key for data attached to an object.
package net.minecraftforge.common.capabilities;

public class Capability<T> {
    public Capability(String name) {
    }
}
