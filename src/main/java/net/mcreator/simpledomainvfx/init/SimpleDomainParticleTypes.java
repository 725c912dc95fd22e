/*
 * Declares one DeferredRegister for particle types under the mod id and registers four
 * SimpleParticleType entries on it. The mod constructor attaches this register to the mod event
 * bus, the client registration class binds providers to the entries, and the mixin spawns them on
 * the server. Each entry passes true to the SimpleParticleType constructor.
 */
package net.mcreator.simpledomainvfx.init;

import net.mcreator.simpledomainvfx.SimpleDomainVFX;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * 神秘域展专用附加粒子：
 *  - SD_RING：地面圆环粒子（青蓝环，向外缓慢扩散后消散）
 *  - SD_CREST：菊花/尖瓣形粒子（随机出现在地面环上）
 *  - SD_GLOW：随机闪烁的地面发光点
 *  - SD_SPARK：向外溅射的小火花
 */
public class SimpleDomainParticleTypes {

    /**
     * The RegistryObject fields below hold a value only after this register is attached to the mod
     * bus and registration has run, so .get() must not be called before then.
     */
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES =
            DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, SimpleDomainVFX.MODID);

    // 圆环粒子
    public static final RegistryObject<SimpleParticleType> SD_RING =
            PARTICLE_TYPES.register("sd_ring", () -> new SimpleParticleType(true));

    // 菊花/尖瓣粒子
    public static final RegistryObject<SimpleParticleType> SD_CREST =
            PARTICLE_TYPES.register("sd_crest", () -> new SimpleParticleType(true));

    // 闪烁发光点
    public static final RegistryObject<SimpleParticleType> SD_GLOW =
            PARTICLE_TYPES.register("sd_glow", () -> new SimpleParticleType(true));

    // 向外溅射火花
    public static final RegistryObject<SimpleParticleType> SD_SPARK =
            PARTICLE_TYPES.register("sd_spark", () -> new SimpleParticleType(true));
}
