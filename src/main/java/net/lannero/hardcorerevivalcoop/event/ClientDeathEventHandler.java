/*
 * Intercepts the death screen on the client. When the mod is enabled for the current world, it
 * cancels the screen's opening and sends a "gamemode spectator" command instead. On each client
 * tick it closes any death screen that still shows. The static flag deathScreenClosed links the
 * two handlers: it is set when a screen is cancelled or closed, and the tick handler clears it
 * once the local player is no longer a spectator, which re-arms the force-close for the next
 * death.
 */
package net.lannero.hardcorerevivalcoop.event;

import com.mojang.logging.LogUtils;

import net.lannero.hardcorerevivalcoop.config.ModConfig;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

/**
 * Subscribed on the Forge bus only for the physical client, so the client-only classes used here
 * are never loaded on a dedicated server.
 */
@Mod.EventBusSubscriber(modid = "hardcorerevivalcoop", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientDeathEventHandler {
    
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Static because both handlers are static and must see the same value between events and
     * ticks.
     */
    private static boolean deathScreenClosed = false;
    
    @SubscribeEvent
    public static void onScreenOpen(ScreenEvent.Opening event) {
        if (event.getScreen() instanceof DeathScreen) {
            Minecraft mc = Minecraft.m_91087_();
            LocalPlayer player = mc.f_91074_;
            
            // If either the player or the level is null, nothing is cancelled and the screen opens
            // normally.
            if (player != null && mc.f_91073_ != null) {
                // Check if mod is enabled for current game mode
                boolean isHardcore = mc.f_91073_.m_6106_().m_5466_();
                // Returning before setCanceled leaves the normal death screen in place for worlds
                // where the mod is off.
                if (!ModConfig.isModEnabled(isHardcore)) {
                    LOGGER.info("Mod disabled for current game mode (Hardcore: {}), allowing normal death screen", isHardcore);
                    return;
                }
                
                LOGGER.info("Death screen opening - attempting to close automatically for {} mode", 
                    isHardcore ? "Hardcore" : "Non-Hardcore");
                
                // Cancel the death screen from opening
                event.setCanceled(true);
                // Marks this death as handled, so the tick handler does not close a death screen
                // again until the player leaves spectator.
                deathScreenClosed = true;
                
                // Send command to set gamemode to spectator
                if (mc.m_91403_() != null) {
                    // Only sent when a connection exists; without one the screen is still
                    // cancelled but no mode change is requested.
                    mc.m_91403_().m_246623_("gamemode spectator");
                }
            }
        }
    }
    
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Checking only the END phase makes the work run once per client tick rather than twice.
        if (event.phase == TickEvent.Phase.END) {
            Minecraft mc = Minecraft.m_91087_();
            
            // Reset flag once the player is no longer a spectator
            if (deathScreenClosed && mc.f_91074_ != null && !mc.f_91074_.m_5833_()) {
                // Clearing the flag here lets the force-close below act again on a later death.
                deathScreenClosed = false;
            }
            
            // Force close death screen if it's still open but we handled the death
            if (!deathScreenClosed && mc.f_91080_ instanceof DeathScreen && mc.f_91074_ != null) {
                // Check if mod is enabled for current game mode
                boolean isHardcore = mc.f_91073_ != null ? mc.f_91073_.m_6106_().m_5466_() : false;
                // With no level, isHardcore defaults to false, so the screen is then closed only
                // if the other-modes option is on.
                if (ModConfig.isModEnabled(isHardcore)) {
                    LOGGER.info("Force closing persistent death screen");
                    // Passing null as the new screen closes the death screen that is showing.
                    mc.m_91152_(null);
                    // Setting the flag stops this close from running again on every following
                    // tick.
                    deathScreenClosed = true;
                }
            }
        }
    }
}
