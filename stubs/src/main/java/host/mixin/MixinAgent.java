// Host's part (stand-in for Forge's loader): the java agent that applies the mod's mixins at class load.
package host.mixin;

import java.lang.instrument.Instrumentation;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.MixinEnvironment.Side;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.IMixinService;
import org.spongepowered.asm.service.MixinService;

/**
 * Started with {@code -javaagent:challengeroulette-1.0.0-agent.jar} (Premain-Class). Boots
 * SpongePowered Mixin on {@link HostMixinService}, registers the mod's mixin config, runs the
 * client side through the phases PREINIT, INIT and DEFAULT, and installs a class file transformer
 * that hands every loaded class to Mixin.
 */
public final class MixinAgent {

    /** The mod's mixin config, as its jar manifest names it (MixinConfigs). */
    public static final String CONFIG = "challengeroulette.mixins.json";

    private MixinAgent() {
    }

    public static void premain(String args, Instrumentation inst) {
        MixinBootstrap.init();
        Mixins.addConfiguration(CONFIG);

        // The game is a client: without a side the config's "client" list would be skipped.
        for (Phase phase : new Phase[] {Phase.PREINIT, Phase.INIT, Phase.DEFAULT}) {
            MixinEnvironment.getEnvironment(phase).setSide(Side.CLIENT);
        }

        IMixinService service = MixinService.getService();
        if (!(service instanceof HostMixinService host)) {
            throw new IllegalStateException("Mixin chose the service " + service.getClass().getName()
                    + " instead of " + HostMixinService.class.getName());
        }
        host.enterPhase(Phase.INIT);
        host.enterPhase(Phase.DEFAULT);

        IMixinTransformer transformer = host.createTransformer();
        inst.addTransformer(new MixinClassTransformer(transformer, host), false);
    }
}
