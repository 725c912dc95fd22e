// Stand-in for Forge 47's PacketDistributor: whom a packet goes to (ALL: every client).
package net.minecraftforge.network;

public class PacketDistributor<T> {
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>("ALL");

    private final String name;

    private PacketDistributor(String name) {
        this.name = name;
    }

    public PacketTarget noArg() {
        return new PacketTarget(this);
    }

    public record PacketTarget(PacketDistributor<?> distributor) {
    }

    @Override
    public String toString() {
        return name;
    }
}
