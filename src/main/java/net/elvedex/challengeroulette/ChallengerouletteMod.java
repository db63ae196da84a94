package net.elvedex.challengeroulette;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.elvedex.challengeroulette.command.ChallengeCommand;
import net.elvedex.challengeroulette.config.ChallengeConfig;
import net.elvedex.challengeroulette.handler.ChallengeHandler;
import net.elvedex.challengeroulette.network.NetworkHandler;

/**
 * The class Forge constructs when it loads the mod. Registers what nothing else registers: the
 * common config, the network messages, the server-side event handler and the /challenge command.
 */
@Mod(ChallengerouletteMod.MODID)
public class ChallengerouletteMod {
    public static final String MODID = "challengeroulette";
    public static final Logger LOGGER = LoggerFactory.getLogger(MODID);

    private static final String PROTOCOL_VERSION = "1";
    /** Server-to-client channel; NetworkHandler.onCommonSetup registers its messages. */
    public static final SimpleChannel PACKET_HANDLER = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(MODID, "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals);

    public ChallengerouletteMod() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // ChallengeConfig.save() finds the file under the default COMMON name.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, ChallengeConfig.SPEC);
        modBus.addListener(NetworkHandler::onCommonSetup);
        // Every listener of ChallengeHandler is an instance method.
        MinecraftForge.EVENT_BUS.register(new ChallengeHandler());
        MinecraftForge.EVENT_BUS.addListener(ChallengeCommand::register);
        LOGGER.info("Challenge Roulette constructed");
    }
}
