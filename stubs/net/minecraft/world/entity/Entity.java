// Stand-in for Minecraft 1.20.1's Entity: position, rotation, size, motion, persistent data, synched data and
// capabilities; each tick it moves by its delta movement.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

public class Entity {
    protected Level level;
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private final float bbWidth, bbHeight;
    public int f_19797_;
    private final CompoundTag persistentData = new CompoundTag();
    protected final SynchedEntityData entityData = new SynchedEntityData();
    private final Map<Capability<?>, Object> capabilities = new HashMap<>();

    public Entity(Level level, float width, float height) {
        this.level = level;
        this.bbWidth = width;
        this.bbHeight = height;
    }

    public void tick() {
        f_19797_++;
        // Every entity moves by its delta movement here, with no collision. The game's base
        // Entity.tick does not move the entity; subclasses do it through collision-checked move.
        setPos(x + deltaMovement.f_82479_, y + deltaMovement.f_82480_, z + deltaMovement.f_82481_);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setRot(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public float m_20205_() {
        return bbWidth;
    }

    public float m_20206_() {
        return bbHeight;
    }

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public Vec3 m_20154_() {
        return m_20252_(1.0F);
    }

    public Vec3 m_20252_(float partialTick) {
        // partialTick is ignored here. The game blends the previous and current rotation by it.
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public Level m_9236_() {
        return level;
    }

    public Level m_20193_() {
        return level;
    }

    public SynchedEntityData m_20088_() {
        return entityData;
    }

    public double m_20280_(Entity other) {
        return m_20275_(other.x, other.y, other.z);
    }

    public double m_20275_(double ox, double oy, double oz) {
        double dx = x - ox, dy = y - oy, dz = z - oz;
        return dx * dx + dy * dy + dz * dz;
    }

    public void m_20256_(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public AABB getBoundingBox() {
        double hw = bbWidth / 2.0;
        return new AABB(x - hw, y, z - hw, x + hw, y + bbHeight, z + hw);
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public <T> void attachCapability(Capability<T> capability, T instance) {
        capabilities.put(capability, instance);
    }

    @SuppressWarnings("unchecked")
    public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction side) {
        return LazyOptional.of((T) capabilities.get(capability));
    }
}
