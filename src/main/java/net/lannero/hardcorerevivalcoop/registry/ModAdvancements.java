package net.lannero.hardcorerevivalcoop.registry;

import com.mojang.logging.LogUtils;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.slf4j.Logger;

/**
 * Holds the advancement ids and grant helpers. onItemCrafted is an instance method, so an instance
 * must be registered on the event bus; registering only the class would skip it.
 */
public class ModAdvancements {
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Each id must match an advancement in this mod's data, or grantAdvancement only logs a
     * warning and grants nothing.
     */
    public static final ResourceLocation ARCHITECT_OF_RESURRECTION = 
            new ResourceLocation("hardcorerevivalcoop", "architect_of_resurrection");
    
    public static final ResourceLocation DANCE_WITH_DEATH = 
            new ResourceLocation("hardcorerevivalcoop", "dance_with_death");
    
    public static final ResourceLocation BREATH_OF_LIFE = 
            new ResourceLocation("hardcorerevivalcoop", "breath_of_life");

    /**
     * Event handler to grant the "Architect of Resurrection" advancement
     * when a player crafts an Amulet of Resurrection
     */
    @SubscribeEvent
    public void onItemCrafted(PlayerEvent.ItemCraftedEvent event) {
        // Only server-side players are handled, so the client copy of the event never grants
        // anything.
        if (event.getEntity() instanceof ServerPlayer player) {
            ItemStack craftedItem = event.getCrafting();
            
            // Check if the crafted item is an Amulet of Resurrection
            if (craftedItem.m_150930_(ModItems.AMULET_OF_RESURRECTION.get())) {
                grantArchitectOfResurrection(player);
            }
        }
    }

    /**
     * Grants the "Architect of Resurrection" advancement to the player
     */
    public static void grantArchitectOfResurrection(ServerPlayer player) {
        grantAdvancement(player, ARCHITECT_OF_RESURRECTION, "Architect of Resurrection");
    }
    
    /**
     * Grants the "Dance with Death" advancement to the player
     */
    public static void grantDanceWithDeath(ServerPlayer player) {
        grantAdvancement(player, DANCE_WITH_DEATH, "Dance with Death");
    }
    
    /**
     * Grants the "Breath of Life" advancement to the player
     */
    public static void grantBreathOfLife(ServerPlayer player) {
        grantAdvancement(player, BREATH_OF_LIFE, "Breath of Life");
    }
    
    /**
     * Helper method to grant any advancement by resource location
     */
    private static void grantAdvancement(ServerPlayer player, ResourceLocation advancementId, String name) {
        // With no server, the call does nothing and logs nothing.
        if (player.m_20194_() != null) {
            Advancement advancement = player.m_20194_().m_129889_().m_136041_(advancementId);
            
            if (advancement != null) {
                AdvancementProgress progress = player.m_8960_().m_135996_(advancement);
                
                // Once progress is complete, repeat calls only log at debug level, so crafting
                // another amulet grants nothing new.
                if (!progress.m_8193_()) {
                    // Grant all criteria for this advancement
                    for (String criterion : progress.m_8219_()) {
                        player.m_8960_().m_135988_(advancement, criterion);
                    }
                    // The name is used only in log text; the lookup always uses advancementId.
                    LOGGER.info("Granted advancement '{}' to player '{}'", name, player.m_36316_().getName());
                } else {
                    LOGGER.debug("Player '{}' already has advancement '{}'", player.m_36316_().getName(), name);
                }
            } else {
                LOGGER.warn("Could not find advancement '{}' ({})", name, advancementId);
            }
        }
    }
}
