package net.lannero.hardcorerevivalcoop.event;

import com.mojang.logging.LogUtils;

import net.lannero.hardcorerevivalcoop.block.CorpseBlockEntity;
import net.lannero.hardcorerevivalcoop.config.ModConfig;
import net.lannero.hardcorerevivalcoop.registry.ModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.slf4j.Logger;

/**
 * Has no subscriber annotation, so an instance must be registered on the event bus for
 * onPlayerDeath to run.
 */
public class DeathEventHandler {
    
    private static final Logger LOGGER = LogUtils.getLogger();
    
    /**
     * HIGHEST priority makes the cancel happen before lower-priority listeners, which by default
     * skip cancelled events.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onPlayerDeath(LivingDeathEvent event) {
        // Check if the entity is a ServerPlayer
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            // Only server players are handled. Other living entities die normally.
            return;
        }
        
        // Ensure we're on the server side
        Level lvl = player.m_9236_();
        if (lvl == null || lvl.m_5776_()) {
            LOGGER.warn("onPlayerDeath: level is null or client for player {}", player.m_36316_().getName());
            return;
        }
        
        if (!(lvl instanceof ServerLevel serverLevel)) {
            LOGGER.warn("onPlayerDeath: level is not ServerLevel for player {}", player.m_36316_().getName());
            return;
        }
        
        // Check if mod is enabled for current game mode
        boolean isHardcore = serverLevel.m_7654_().m_7035_();
        // Returning here leaves the event uncancelled, so the normal death goes ahead.
        if (!ModConfig.isModEnabled(isHardcore)) {
            LOGGER.info("Mod disabled for current game mode (Hardcore: {}), allowing normal death", isHardcore);
            return;
        }
        
        LOGGER.info("Player {} died in {} mode", player.m_36316_().getName(), 
            isHardcore ? "Hardcore" : "Non-Hardcore");
        
        // Cancel the death event to prevent full respawn
        event.setCanceled(true);
        
        // Get player's position before they die
        BlockPos pos = player.m_20183_();
        String playerName = player.m_36316_().getName();
        
        // Safety check for player name
        if (playerName == null) {
            playerName = player.m_7755_().getString();
        }
        
        // Broadcast death coordinates if enabled
        if (ModConfig.shouldBroadcastDeathCoordinates()) {
            // Uses the block position taken before the teleport, so the coordinates are the death
            // spot, not the raised spot.
            broadcastDeathCoordinates(serverLevel, playerName, pos);
        }
        
        // Set player to 1 health
        player.m_21153_(1.0f);
        
        // Set player to spectator mode
        player.m_143403_(GameType.SPECTATOR);

        // Teleport player immediately to appropriate position above death location
        player.m_8999_(serverLevel, pos.m_123341_() + 0.5, pos.m_123342_() + 2.0, pos.m_123343_() + 0.5, 
                         player.m_146908_(), player.m_146909_());

        // The teleport above centres the player on the block and lifts them two blocks. For
        // example, a death at (10, 64, -3) lands at (10.5, 66.0, -2.5).
        LOGGER.info("Set {} to SPECTATOR mode and teleported above death location", player.m_36316_().getName());
        
        // Send localized message based on config
        if (ModConfig.useItemToRevive()) {
            player.m_213846_(Component.m_237115_("message.hardcorerevivalcoop.death_item"));
        } else {
            player.m_213846_(Component.m_237115_("message.hardcorerevivalcoop.death_break"));
        }
        
        // Place the corpse block later on the server thread
        final String finalPlayerName = playerName;
        // Placement is deferred twice: once here, and again as a TickTask. So the corpse appears
        // at least a tick after the death, once the player has moved. The name is copied to a
        // final local so the lambda can capture it.
        serverLevel.m_7654_().execute(() -> placeCorpseBlockDelayed(serverLevel, pos, finalPlayerName));
    }
    
    private void broadcastDeathCoordinates(ServerLevel serverLevel, String playerName, BlockPos pos) {
        // Create the message component with coordinates
        Component deathMessage = Component.m_237110_("message.hardcorerevivalcoop.death_coordinates", 
            playerName, pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
        
        // Broadcast to all players
        serverLevel.m_7654_().m_6846_().m_240416_(deathMessage, false);
        
        LOGGER.info("Broadcasted death coordinates for {}: {} {} {}", 
            playerName, pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
    }
    
    private void placeCorpseBlockDelayed(ServerLevel serverLevel, BlockPos originalPos, String playerName) {
        // Use a task that runs on the next server tick
        serverLevel.m_7654_().m_6937_(new TickTask(
            serverLevel.m_7654_().m_129921_() + 1,
            () -> {
                BlockPos finalPos = originalPos;
                
                // Check if original position is suitable, find alternative if not
                if (!serverLevel.m_8055_(originalPos).m_60795_()) {
                    BlockPos safePos = findSafePosition(serverLevel, originalPos);
                    if (safePos != null) {
                        finalPos = safePos;
                        LOGGER.info("Original position blocked, placing corpse block at safe position: {}", finalPos);
                    } else {
                        LOGGER.warn("Could not find safe position for corpse block near {}", originalPos);
                        finalPos = originalPos; // Still try original position
                    }
                }
                
                // Flag 3 notifies neighbours and sends the change to clients.
                boolean blockPlaced = serverLevel.m_7731_(finalPos, ModBlocks.CORPSE_BLOCK.get().m_49966_(), 3);
                
                if (blockPlaced) {
                    LOGGER.info("Placed corpse block for {} at {}", playerName, finalPos);
                    
                    // Set the player name in the block entity
                    BlockEntity be = serverLevel.m_7702_(finalPos);
                    // If the block entity is missing or of another type, the corpse block stays in
                    // place without a player name.
                    if (be instanceof CorpseBlockEntity corpseBE) {
                        corpseBE.setPlayerName(playerName);
                        LOGGER.info("Saved player name '{}' in corpse block entity", playerName);
                    } else {
                        LOGGER.error("Expected CorpseBlockEntity at {} but found: {}", finalPos, be);
                    }
                } else {
                    LOGGER.error("Failed to place corpse block at {}", finalPos);
                }
            }
        ));
    }
    
    /**
     * Find a safe position near the original position for corpse block placement
     */
    private BlockPos findSafePosition(ServerLevel level, BlockPos originalPos) {
        // Try the directly adjacent positions first
        for (int dx = -1; dx <= 1; dx++) {
            // The first pass scans the 3x3x3 cube, 27 positions including the origin. It needs air
            // with a qualifying block below. Scan order is dx, then dy, then dz, so the first
            // match wins rather than the nearest one.
            for (int dy = -1; dy <= 1; dy++) {
                for (int dz = -1; dz <= 1; dz++) {
                    BlockPos checkPos = originalPos.m_7918_(dx, dy, dz);
                    
                    // Check if position is air and has a solid block below
                    if (level.m_8055_(checkPos).m_60795_() && 
                        level.m_8055_(checkPos.m_7495_()).m_280296_()) {
                        return checkPos;
                    }
                }
            }
        }
        
        // If no solid ground found, try any air space within range
        for (int dx = -2; dx <= 2; dx++) {
            // The second pass widens to 5x5x5, 125 positions, and drops the ground check. Inner
            // positions rejected above for lacking ground can match here.
            for (int dy = -2; dy <= 2; dy++) {
                for (int dz = -2; dz <= 2; dz++) {
                    BlockPos checkPos = originalPos.m_7918_(dx, dy, dz);
                    if (level.m_8055_(checkPos).m_60795_()) {
                        return checkPos;
                    }
                }
            }
        }
        
        // On null, the caller falls back to the original position.
        return null; // No suitable position found
    }
}
