// Stand-in for the JujutsuCraft mod's main class: registers what the add-ons use of it (particle types, sounds,
// mob effects) and its entity renderers.
package net.mcreator.jujutsucraft;

import net.mcreator.jujutsucraft.client.renderer.FlameArrowRenderer;
import net.mcreator.jujutsucraft.client.renderer.PureLoveCannonRenderer;
import net.mcreator.jujutsucraft.client.renderer.PurpleRenderer;
import net.mcreator.jujutsucraft.entity.FlameArrowEntity;
import net.mcreator.jujutsucraft.entity.PureLoveCannonEntity;
import net.mcreator.jujutsucraft.entity.PurpleEntity;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.init.JujutsucraftModParticleTypes;
import net.mcreator.jujutsucraft.init.JujutsucraftModSounds;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(JujutsucraftMod.MODID)
public class JujutsucraftMod {
    public static final String MODID = "jujutsucraft";

    public JujutsucraftMod() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        JujutsucraftModParticleTypes.REGISTRY.register(bus);
        JujutsucraftModSounds.REGISTRY.register(bus);
        JujutsucraftModMobEffects.REGISTRY.register(bus);
        // In this stub, renderers go into a static map from the mod constructor. Under Forge,
        // entity renderers are registered on the client through
        // EntityRenderersEvent.RegisterRenderers.
        LevelRenderer.registerRenderer(PurpleEntity.class, new PurpleRenderer());
        LevelRenderer.registerRenderer(PureLoveCannonEntity.class, new PureLoveCannonRenderer());
        LevelRenderer.registerRenderer(FlameArrowEntity.class, new FlameArrowRenderer());
    }
}
