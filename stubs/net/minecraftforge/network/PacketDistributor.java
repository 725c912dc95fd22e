// Stand-in for Forge 47's PacketDistributor: whom a packet goes to (ALL: every client).
package net.minecraftforge.network;

public class PacketDistributor<T> {
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>();

    public PacketTarget noArg() {
        return new PacketTarget(this);
    }

    public record PacketTarget(PacketDistributor<?> distributor) {
    }
}
