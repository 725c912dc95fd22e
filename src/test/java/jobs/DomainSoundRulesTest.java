/*
 * Checks that the Sukuna domain music plays only for technique 1 and only when the caster is under
 * 300 blocks from the local player at x 0.
 */
package jobs;

import static jobs.Game.caster;
import static jobs.Game.played;
import static jobs.Game.ticks;
import static org.junit.jupiter.api.Assertions.assertEquals;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;

import org.junit.jupiter.api.Test;

class DomainSoundRulesTest {

    /**
     * Places the caster at x = distance, gives them the technique and a 100-tick domain effect,
     * runs two ticks and reports whether the music was played.
     */
    private static boolean musicFor(double technique, double distance) {
        Game.newWorld(0);
        ticks(1); // an earlier world's music stops here
        Player caster = caster(distance, 64, 0);
        JujutsucraftModVariables.PlayerVariables vars = new JujutsucraftModVariables.PlayerVariables();
        vars.PlayerCurseTechnique = technique;
        caster.attachCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, vars);
        caster.addEffect(new MobEffectInstance(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get(), 100, 0));
        ticks(2);
        return played("domainsfx:sukuna_domain_sfx");
    }

    @Test
    void onlySukunasDomainWithinThreeHundredBlocks() {
        assertEquals(false, musicFor(2, 10), "another technique's domain");
        // 301 and 299 bracket the 300-block limit from either side.
        assertEquals(false, musicFor(1, 301), "beyond 300 blocks");
        assertEquals(true, musicFor(1, 299), "within 300 blocks");
    }
}
