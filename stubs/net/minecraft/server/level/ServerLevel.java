// Stand-in for Minecraft 1.20.1's ServerLevel on the integrated server: ticks its entities, shares them with the
// client level that joined it, and sends particles to that client.
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.loading.MixinWeaver;

public class ServerLevel extends Level {
    private final RandomSource random = RandomSource.m_216327_();
    private Minecraft client;

    /** Stand-in glue: the client joins this level; entities added since are tracked by its level too. */
    public void connect(Minecraft client) {
        this.client = client;
        entities.forEach(client.f_91073_::addFreshEntity);
    }

    @Override
    public boolean m_5776_() {
        return false;
    }

    @Override
    public void addFreshEntity(Entity entity) {
        super.addFreshEntity(entity);
        if (client != null)
            client.f_91073_.addFreshEntity(entity);
    }

    /** Stand-in glue: the entity is gone, here and on the client. */
    @Override
    public void removeEntity(Entity entity) {
        super.removeEntity(entity);
        if (client != null)
            client.f_91073_.removeEntity(entity);
    }

    public void tick() {
        gameTime++;
        for (Entity entity : getEntities())
            entity.tick();
    }

    /** Sends particles to the client: count 0 is one particle moving at (xd, yd, zd) * speed. */
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double xd, double yd,
            double zd, double speed) {
        return MixinWeaver.call(ServerLevel.class, "m_8767_", () -> {
            if (client == null)
                return 0;
            double[][] spawns = new double[Math.max(1, count)][];
            for (int i = 0; i < spawns.length; i++) {
                spawns[i] = count == 0
                        ? new double[] {x, y, z, xd * speed, yd * speed, zd * speed}
                        : new double[] {x + random.nextGaussian() * xd, y + random.nextGaussian() * yd,
                                z + random.nextGaussian() * zd, random.nextGaussian() * speed,
                                random.nextGaussian() * speed, random.nextGaussian() * speed};
            }
            ClientLevel level = client.f_91073_;
            client.receive(() -> {
                for (double[] s : spawns)
                    level.m_7106_(type, s[0], s[1], s[2], s[3], s[4], s[5]);
            });
            return 1;
        }, type, x, y, z, count, xd, yd, zd, speed);
    }
}
