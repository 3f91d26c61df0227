package net.lannero.hardcorerevivalcoop.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.logging.LogUtils;

import net.lannero.hardcorerevivalcoop.block.CorpseBlock;
import net.lannero.hardcorerevivalcoop.block.CorpseBlockEntity;
import net.lannero.hardcorerevivalcoop.config.ModConfig;
import net.lannero.hardcorerevivalcoop.registry.ModAdvancements;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.slf4j.Logger;

/**
 * Command handler for Hardcore Revival Coop mod.
 * Provides the /hardcorerevival command for OP players to manage mod configurations.
 *
 */
public class ModCommands {
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Registers all mod commands with the Minecraft command dispatcher.
     * The command /hardcorerevival requires OP level 2.
     * 
     * Usage examples:
     * - /hardcorerevival config useitem true/false - Set/get use_item_to_revive
     * - /hardcorerevival config broadcast true/false - Set/get broadcast_death_coordinates
     * - /hardcorerevival revive <player> - Revive a dead player
     * - /hardcorerevival help - Show help
     *
     * @param dispatcher The Minecraft command dispatcher
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The level 2 requirement on the root gates every subcommand; for each config key, giving
        // a value runs the setter and omitting it runs the getter.
        dispatcher.register(Commands.m_82127_("hardcorerevival")
            .requires(source -> source.m_6761_(2)) // Requires OP level 2
            // Config commands
            .then(Commands.m_82127_("config")
                .then(Commands.m_82127_("useitem")
                    .then(Commands.m_82129_("value", BoolArgumentType.bool())
                        .executes(ModCommands::setUseItemToRevive))
                    .executes(ModCommands::getUseItemToRevive))
                .then(Commands.m_82127_("broadcast")
                    .then(Commands.m_82129_("value", BoolArgumentType.bool())
                        .executes(ModCommands::setBroadcastDeathCoordinates))
                    .executes(ModCommands::getBroadcastDeathCoordinates)))
            // Revive command
            .then(Commands.m_82127_("revive")
                .then(Commands.m_82129_("playername", StringArgumentType.word())
                    .executes(ModCommands::revivePlayerByName)))
            // Help command
            .then(Commands.m_82127_("help")
                .executes(ModCommands::showHelp))
        );
    }
    
    /**
     * Sets the use_item_to_revive config value.
     */
    private static int setUseItemToRevive(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        boolean value = BoolArgumentType.getBool(context, "value");
        ModConfig.USE_ITEM_TO_REVIVE.set(value);
        // Saving right after the set writes the new value to the config file, so it survives a
        // restart.
        ModConfig.SPEC.save();
        context.getSource().m_288197_(() -> Component.m_237113_("§aSet use_item_to_revive to: " + value), true);
        LOGGER.info("Command: Set use_item_to_revive to {}", value);
        // Brigadier treats the returned int as the result count; 1 marks success and 0 failure.
        return 1;
    }
    
    /**
     * Gets the use_item_to_revive config value.
     */
    private static int getUseItemToRevive(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        boolean current = ModConfig.useItemToRevive();
        context.getSource().m_288197_(() -> Component.m_237113_("§bCurrent use_item_to_revive: " + current), false);
        return 1;
    }
    
    /**
     * Sets the broadcast_death_coordinates config value.
     */
    private static int setBroadcastDeathCoordinates(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        boolean value = BoolArgumentType.getBool(context, "value");
        ModConfig.BROADCAST_DEATH_COORDINATES.set(value);
        ModConfig.SPEC.save();
        context.getSource().m_288197_(() -> Component.m_237113_("§aSet broadcast_death_coordinates to: " + value), true);
        LOGGER.info("Command: Set broadcast_death_coordinates to {}", value);
        return 1;
    }
    
    /**
     * Gets the broadcast_death_coordinates config value.
     */
    private static int getBroadcastDeathCoordinates(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        boolean current = ModConfig.shouldBroadcastDeathCoordinates();
        context.getSource().m_288197_(() -> Component.m_237113_("§bCurrent broadcast_death_coordinates: " + current), false);
        return 1;
    }

    /**
     * Revives a player by player name.
     * Attempts to find and revive a player who died and had a corpse block.
     * If no corpse block exists, performs manual revival at spawn point.
     *
     * @param context The command context containing the player name argument
     * @return 1 if successful, 0 otherwise
     * @throws CommandSyntaxException If command execution fails
     */
    private static int revivePlayerByName(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        String playerName = StringArgumentType.getString(context, "playername");
        
        // Find the player
        ServerPlayer targetPlayer = null;
        // Only online players are searched; names compare case-insensitively and the first match
        // wins.
        for (ServerPlayer player : context.getSource().m_81377_().m_6846_().m_11314_()) {
            if (player.m_36316_().getName().equalsIgnoreCase(playerName)) {
                targetPlayer = player;
                break;
            }
        }
        
        // An offline player is rejected here even if a corpse block with that name exists.
        if (targetPlayer == null) {
            context.getSource().m_81352_(Component.m_237113_("§cPlayer '" + playerName + "' not found or not online"));
            return 0;
        }
        
        return performRevival(context, targetPlayer, playerName);
    }
    
    /**
     * Performs the actual revival logic.
     */
    private static int performRevival(CommandContext<CommandSourceStack> context, ServerPlayer targetPlayer, String playerName) throws CommandSyntaxException {
        // Check if player is dead (in spectator mode)
        if (targetPlayer.f_8941_.m_9290_() != GameType.SPECTATOR) {
            // Spectator mode is the only sign of death that is checked; any other game mode
            // refuses revival.
            context.getSource().m_81352_(Component.m_237113_("§cPlayer '" + playerName + "' is not dead (not in spectator mode)"));
            return 0;
        }
        
        // Get the player's level and look for their corpse
        ServerLevel serverLevel = targetPlayer.m_284548_();
        
        // Try to find a corpse block for this player
        BlockPos corpsePos = findCorpseBlock(serverLevel, playerName);
        // The search covers only the level the target is in now, so a corpse in another dimension
        // is not found and the spawn path is taken.
        if (corpsePos != null) {
            // Verify the block entity is a corpse block entity
            BlockEntity be = serverLevel.m_7702_(corpsePos);
            if (!(be instanceof CorpseBlockEntity corpse)) {
                context.getSource().m_81352_(Component.m_237113_("§cCorpse block found but block entity is invalid"));
                return 0;
            }
            
            CorpseBlock.revivePlayer(corpse, serverLevel, corpsePos);
            // Remove the corpse block after revival
            serverLevel.m_46961_(corpsePos, false);
            context.getSource().m_288197_(() -> Component.m_237113_("§aRevived player '" + playerName + "' using their corpse block at " + corpsePos.m_123341_() + ", " + corpsePos.m_123342_() + ", " + corpsePos.m_123343_()), true);
            LOGGER.info("Command: Revived player '{}' using corpse block at {}", playerName, corpsePos);
        } else {
            // If no corpse block found, perform manual revival at spawn
            performManualRevival(context, targetPlayer, playerName, serverLevel);
        }
        
        return 1;
    }
    
    /**
     * Performs manual revival when no corpse block exists.
     */
    private static void performManualRevival(CommandContext<CommandSourceStack> context, ServerPlayer targetPlayer, String playerName, ServerLevel serverLevel) throws CommandSyntaxException {
        // Applies the same stats as CorpseBlock.revivePlayer; change both together so the two
        // revival paths stay equal.
        try {
            // Step 1: Switch to survival mode
            targetPlayer.m_143403_(GameType.SURVIVAL);
            
            // Step 2: Set health to 25% of maximum
            float maxHealth = targetPlayer.m_21233_();
            // For example, a maximum of 20.0 gives 5.0 health, matching the corpse path.
            targetPlayer.m_21153_(maxHealth * 0.25F);
            
            // Step 3: Set hunger level
            targetPlayer.m_36324_().m_38705_(5); // 5 hunger points
            targetPlayer.m_36324_().m_38717_(1.25F); // Reduced saturation
            
            // Step 4: Clear all status effects
            targetPlayer.m_21219_();
            
            // Step 5: Teleport player to spawn location
            BlockPos spawnPos = serverLevel.m_220360_();
            // For example, a world spawn at (0, 70, 0) puts the player at (0.5, 71.0, 0.5).
            targetPlayer.m_8999_(
                serverLevel, // Target level
                spawnPos.m_123341_() + 0.5, // X position
                spawnPos.m_123342_() + 1.0, // Y position
                spawnPos.m_123343_() + 0.5, // Z position
                targetPlayer.m_146908_(), // yRot - maintain current rotation
                targetPlayer.m_146909_() // xRot - maintain current rotation
            );
            
            // Step 6: Strike lightning at the revival location for dramatic effect
            LightningBolt lightning = EntityType.f_20465_.m_20615_(serverLevel);
            if (lightning != null) {
                // This is the same point as the teleport target above, recomputed from spawnPos.
                lightning.m_6027_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_() + 1.0, spawnPos.m_123343_() + 0.5);
                lightning.m_20874_(true); // Set as visual effect only (no damage)
                serverLevel.m_7967_(lightning);
            }
            
            // Step 7: Send revival message to player
            targetPlayer.m_213846_(Component.m_237115_("message.hardcorerevivalcoop.revive_command"));
            
            // Step 8: Grant advancement
            ModAdvancements.grantDanceWithDeath(targetPlayer);
            
            context.getSource().m_288197_(() -> Component.m_237113_("§aManually revived player '" + playerName + "' at spawn (no corpse block found)"), true);
            LOGGER.info("Command: Manually revived player '{}' at spawn", playerName);
            
        } catch (Exception e) {
            // Steps done before the exception stay applied; the error is reported both to the
            // command source and to the log.
            context.getSource().m_81352_(Component.m_237113_("§cError while reviving player '" + playerName + "': " + e.getMessage()));
            LOGGER.error("Command: Error while reviving player '{}': ", playerName, e);
        }
    }

    /**
     * Finds a corpse block for the specified player by searching the world.
     * Scans every chunk within a radius around world spawn.
     * 
     * @param serverLevel The server world to search in
     * @param playerName The name of the player to look for
     * @return The position of the corpse block or null if not found
     */
    private static BlockPos findCorpseBlock(ServerLevel serverLevel, String playerName) {
        // Search in a radius around the world spawn
        BlockPos center = serverLevel.m_220360_();
        // The radius is in blocks. The loops step 16 per axis, so each coordinate takes 126 values
        // (center - 1000 up to center + 1000), and 126 x 126 = 15,876 chunk columns are checked.
        int searchRadius = 1000; // Search radius around spawn
        
        // Search in a grid pattern around the center
        for (int x = center.m_123341_() - searchRadius; x <= center.m_123341_() + searchRadius; x += 16) {
            // A step of 16 equals the chunk width, so consecutive samples land in neighbouring
            // chunks: none is skipped and none is read twice within the square.
            for (int z = center.m_123343_() - searchRadius; z <= center.m_123343_() + searchRadius; z += 16) {
                // Check all block entities in the chunk holding this column
                for (BlockEntity be : serverLevel.m_46745_(new BlockPos(x, 0, z)).m_62954_().values()) {
                    if (be instanceof CorpseBlockEntity corpse) {
                        String storedName = corpse.getPlayerName();
                        if (storedName != null && storedName.equalsIgnoreCase(playerName)) {
                            // The first match in scan order wins: lowest x chunk column first,
                            // then lowest z within it.
                            return be.m_58899_();
                        }
                    }
                }
            }
        }
        
        // Null means no matching corpse inside the square; the caller then revives at spawn.
        return null;
    }
    
    /**
     * Shows help information for the mod commands.
     */
    private static int showHelp(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        // Keep these help lines in step with the command tree built in register.
        context.getSource().m_288197_(() -> Component.m_237113_("§6=== Hardcore Revival Commands ==="), false);
        context.getSource().m_288197_(() -> Component.m_237113_("§e/hardcorerevival config useitem [true/false] §7- Set/get use_item_to_revive config"), false);
        context.getSource().m_288197_(() -> Component.m_237113_("§e/hardcorerevival config broadcast [true/false] §7- Set/get broadcast_death_coordinates config"), false);
        context.getSource().m_288197_(() -> Component.m_237113_("§e/hardcorerevival revive <player> §7- Revive a dead player at their corpse, or at spawn"), false);
        context.getSource().m_288197_(() -> Component.m_237113_("§e/hardcorerevival help §7- Show this help message"), false);
        context.getSource().m_288197_(() -> Component.m_237113_("§7Note: All commands require OP level 2"), false);
        return 1;
    }
}
