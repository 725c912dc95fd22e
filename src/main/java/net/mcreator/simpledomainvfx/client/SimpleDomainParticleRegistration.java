/*
 * Client-only and on the mod event bus, this binds each of the four particle types declared in
 * SimpleDomainParticleTypes to the provider in SimpleDomainParticles that builds its particle,
 * handing each provider the sprite set for its type.
 */
package net.mcreator.simpledomainvfx.client;

import net.mcreator.simpledomainvfx.SimpleDomainVFX;
import net.mcreator.simpledomainvfx.init.SimpleDomainParticleTypes;
import net.minecraft.core.particles.ParticleType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 注册粒子的渲染工厂。仅在客户端加载（value = Dist.CLIENT）。
 */
@Mod.EventBusSubscriber(modid = SimpleDomainVFX.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class SimpleDomainParticleRegistration {
    /**
     * Runs when the client fires RegisterParticleProvidersEvent. Each call passes a provider
     * constructor that receives its type's SpriteSet, and the provider keeps that set for every
     * particle it later creates.
     */
    @SubscribeEvent
    public static void registerParticles(RegisterParticleProvidersEvent event) {
        event.registerSpriteSet(SimpleDomainParticleTypes.SD_RING.get(), SimpleDomainParticles.SDRingParticleProvider::new);
        event.registerSpriteSet(SimpleDomainParticleTypes.SD_CREST.get(), SimpleDomainParticles.SDCrestParticleProvider::new);
        event.registerSpriteSet(SimpleDomainParticleTypes.SD_GLOW.get(), SimpleDomainParticles.SDGlowParticleProvider::new);
        event.registerSpriteSet(SimpleDomainParticleTypes.SD_SPARK.get(), SimpleDomainParticles.SDSparkParticleProvider::new);
    }
}
