package net.lannero.hardcorerevivalcoop;

import com.mojang.logging.LogUtils;

import net.lannero.hardcorerevivalcoop.command.ModCommands;
import net.lannero.hardcorerevivalcoop.config.ModConfig;
import net.lannero.hardcorerevivalcoop.event.DeathEventHandler;
import net.lannero.hardcorerevivalcoop.registry.ModAdvancements;
import net.lannero.hardcorerevivalcoop.registry.ModBlockEntities;
import net.lannero.hardcorerevivalcoop.registry.ModBlocks;
import net.lannero.hardcorerevivalcoop.registry.ModItems;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

/**
 * Main mod class for Hardcore Revival Coop.
 * <p>
 * Features:
 * - Corpse blocks for player resurrection on death
 * - Revival via block right-click or item use
 * - OP commands to view and change the mod configuration via /hardcorerevival
 */
@Mod(HardcoreRevivalCoop.MODID)
public class HardcoreRevivalCoop {
    /**
     * Mod identifier used throughout the codebase
     */
    public static final String MODID = "hardcorerevivalcoop";

    /**
     * Logger instance for this class
     */
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Constructor for the mod.
     * Initializes and registers all mod components.
     */
    @SuppressWarnings("removal")
    public HardcoreRevivalCoop() {
        // Get the mod event bus for registering mod-related events
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Register mod configuration
        ModConfig.register();
        // Configuration comes first, ahead of the registries and event handlers set up below.
        LOGGER.info("Registered mod configuration");

        // Register all mod components with the mod event bus
        ModBlocks.BLOCKS.register(modEventBus);
        // CorpseBlockEntity resolves ModBlockEntities.CORPSE_BE in its constructor, so the block
        // entity register must stay on the mod bus before any corpse can be created.
        ModBlocks.ITEMS.register(modEventBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);

        // Register the death event handler
        MinecraftForge.EVENT_BUS.register(new DeathEventHandler());

        // Handlers are registered as instances on the Forge game bus, so only their non-static
        // @SubscribeEvent methods receive events.
        MinecraftForge.EVENT_BUS.register(new ModAdvancements());

        // Register this class itself for command registration handling
        MinecraftForge.EVENT_BUS.register(this);

        LOGGER.info("Hardcore Revival Coop mod initialized");
    }

    /**
     * Event handler for command registration.
     * This is called when commands are being registered.
     */
    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        // RegisterCommandsEvent is posted on the Forge game bus, which is why this object is
        // registered there rather than on the mod bus.
        ModCommands.register(event.getDispatcher());
        LOGGER.info("Registered mod commands");
    }
}
