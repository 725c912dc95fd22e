package net.mcreator.simpledomainvfx;

import net.mcreator.simpledomainvfx.init.SimpleDomainParticleTypes;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * 单独的神秘域展附加粒子模组。
 *
 * 使用方法：将本模组 jar + jujutsucraft 本体同时放进 mods 文件夹即可。
 * 自身用 Mixin 注入到 SimpleDomainOnEffectActiveTickProcedure，向服务端追加
 * 菊花纹 / 圆环 / 随机环绕火焰粒子。不改原模组任何文件。
 */
@Mod(SimpleDomainVFX.MODID)
public class SimpleDomainVFX {
    public static final String MODID = "simpledomainvfx";

    public SimpleDomainVFX() {
        // The register must be attached to the mod event bus here, before registry events fire, or
        // none of the particle types get registered.
        SimpleDomainParticleTypes.PARTICLE_TYPES.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}
