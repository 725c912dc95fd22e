// Stand-in for JujutsuCraft's player variables capability (only the curse technique is read).
package net.mcreator.jujutsucraft.network;

import net.minecraftforge.common.capabilities.Capability;

public class JujutsucraftModVariables {
    public static final Capability<PlayerVariables> PLAYER_VARIABLES_CAPABILITY = new Capability<>("jujutsucraft:player_variables");

    public static class PlayerVariables {
        public double PlayerCurseTechnique = 0;
    }
}
