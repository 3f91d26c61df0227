/*
 * Defines a Forge common config with three boolean options, each in its own section: revival,
 * gameplay and chat. The spec is built once in the static initializer, and register() hands it to
 * the mod loading context under a fixed file name. The getters read the current values.
 * isModEnabled combines a caller-supplied hardcore flag with the other-modes option, and the death
 * handlers use it to decide whether to step in.
 */
package net.lannero.hardcorerevivalcoop.config;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;

public class ModConfig {
    
    /**
     * Shared builder whose push/pop calls decide each key's section, so use_item_to_revive is
     * stored under the revival table of the TOML file.
     */
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    /**
     * Assigned only after the static block has defined every value; the getters below read through
     * this spec once Forge has loaded the file.
     */
    public static final ForgeConfigSpec SPEC;
    
    // Config variables
    public static final ForgeConfigSpec.BooleanValue USE_ITEM_TO_REVIVE;
    public static final ForgeConfigSpec.BooleanValue ENABLE_FOR_OTHER_MODES;
    public static final ForgeConfigSpec.BooleanValue BROADCAST_DEATH_COORDINATES;
    
    static {
        // Each push must be matched by a pop before the next section starts, otherwise later keys
        // would nest inside this one.
        BUILDER.push("revival");
        
        USE_ITEM_TO_REVIVE = BUILDER
            .comment("true = Only amulet can revive, false = Right-click with anything revives")
            .define("use_item_to_revive", true);
            
        BUILDER.pop();
        
        BUILDER.push("gameplay");
        
        ENABLE_FOR_OTHER_MODES = BUILDER
            .comment("Enable mod functions for other game modes (not just Hardcore)", 
                    "true = gravestone will appear in other game modes", 
                    "false = gravestone will not appear in other game modes (Hardcore only)")
            .define("enable_for_other_modes", false);
            
        BUILDER.pop();
        
        BUILDER.push("chat");
        
        BROADCAST_DEATH_COORDINATES = BUILDER
            .comment("Broadcast player death coordinates to all players in chat", 
                    "true = death coordinates will be sent to general chat", 
                    "false = death coordinates will not be broadcasted")
            .define("broadcast_death_coordinates", false);
            
        BUILDER.pop();
        
        // Must come after all define calls, since only values defined before build become part of
        // the spec.
        SPEC = BUILDER.build();
    }
    
    public static void register() {
        // COMMON type means the file is loaded on both the physical client and the server.
        ModLoadingContext.get().registerConfig(net.minecraftforge.fml.config.ModConfig.Type.COMMON, SPEC, "hardcorerevivalcoop-common.toml");
    }
    
    // Getter methods for easy access
    public static boolean useItemToRevive() {
        // Forge config values refuse get() before the config has loaded, so these getters are only
        // for use after loading.
        return USE_ITEM_TO_REVIVE.get();
    }
    
    public static boolean isEnabledForOtherModes() {
        return ENABLE_FOR_OTHER_MODES.get();
    }
    
    /**
     * True whenever isHardcore is true, whatever the config says; for a non-hardcore world it
     * falls back to enable_for_other_modes, which defaults to false.
     */
    public static boolean isModEnabled(boolean isHardcore) {
        // Enable mod for hardcore mode OR if enabled for other modes
        return isHardcore || isEnabledForOtherModes();
    }
    
    public static boolean shouldBroadcastDeathCoordinates() {
        return BROADCAST_DEATH_COORDINATES.get();
    }
}
