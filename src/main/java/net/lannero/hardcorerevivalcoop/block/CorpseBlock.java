package net.lannero.hardcorerevivalcoop.block;

import com.mojang.logging.LogUtils;

import java.util.List;

import net.lannero.hardcorerevivalcoop.config.ModConfig;
import net.lannero.hardcorerevivalcoop.registry.ModAdvancements;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.slf4j.Logger;

/**
 * A block that represents a player corpse that can revive them.
 * Right-clicking on this block can revive the player if ModConfig.use_item_to_revive is false.
 * Otherwise, the revival must be triggered using an item.
 *
 */
public class CorpseBlock extends Block implements EntityBlock {
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Constructor initializes the block with appropriate properties.
     * The block is unbreakable and highly resistant to explosions.
     */
    public CorpseBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60913_(-1.0F, 3600000.0F) // Unbreakable outside creative mode, very high explosion resistance
                .m_60918_(SoundType.f_56739_)
                .m_60955_());
    }

    /**
     * Creates a new block entity for this block type.
     */
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Every corpse starts with no stored name, and revivePlayer refuses it until setPlayerName
        // has been called.
        return new CorpseBlockEntity(pos, state);
    }

    /**
     * Handles player interaction with the block.
     * Right-clicking the block can revive the player if use_item_to_revive is false.
     * Using an item must be the only revival method when use_item_to_revive is true.
     *
     * @param state The block state
     * @param level The world containing the block
     * @param pos The position of the block
     * @param player The player interacting with the block
     * @param hand The hand used for interaction
     * @param hit The block hit result
     * @return Interaction result indicating success, continue, or fail
     */
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos,
                                     Player player, InteractionHand hand, BlockHitResult hit) {
        // Only process on server
        if (level.f_46443_) {
            // Revival runs only on the server; the client just reports the click as handled.
            return InteractionResult.SUCCESS;
        }

        // Check config: if use_item_to_revive is true, disable right-click revive
        if (ModConfig.useItemToRevive()) {
            // PASS leaves the click unhandled, so with this setting nothing is revived from the
            // block.
            return InteractionResult.PASS;
        }

        // Process block entity for player data
        BlockEntity be = level.m_7702_(pos);
        if (be instanceof CorpseBlockEntity corpse && level instanceof ServerLevel serverLevel) {
            LOGGER.info("Right-click revival attempted on corpse block at {}", pos);

            // Process revival; the corpse stays if its player could not be revived
            if (!revivePlayer(corpse, serverLevel, pos)) {
                // On failure nothing else happens: no message, no advancement, and the corpse
                // block is kept for a later attempt.
                return InteractionResult.FAIL;
            }

            // The stored name is shown as saved, which can differ in case from the live player's
            // name because matching ignores case.
            String revivedPlayerName = corpse.getPlayerName();
            if (player instanceof ServerPlayer serverPlayer) {
                serverPlayer.m_213846_(Component.m_237110_(
                        "message.hardcorerevivalcoop.resurrect_rightclick",
                        revivedPlayerName
                ));
            }
            
            // Grant Breath of Life advancement
            if (player instanceof ServerPlayer grantedPlayer) {
                ModAdvancements.grantBreathOfLife(grantedPlayer);
            }
            
            // Remove corpse block
            level.m_46961_(pos, false);
            return InteractionResult.SUCCESS;
        }

        // Pass through interaction for non-corpse blocks
        return InteractionResult.PASS;
    }

    /**
     * Revives a player by restoring them to survival mode with 25% health,
     * 5 hunger points, and reduced saturation.
     * Also strikes visual-only lightning at the corpse location.
     *
     * @param corpse The corpse block entity containing the player name
     * @param serverLevel The server world for lightning strike and other effects
     * @param pos The position of the corpse block
     * @return Whether the player was revived
     */
    public static boolean revivePlayer(CorpseBlockEntity corpse, ServerLevel serverLevel, BlockPos pos) {
        String nick = corpse.getPlayerName();
        // A missing or blank name fails at once, without scanning players.
        if (nick == null || nick.isBlank()) {
            LOGGER.warn("Corpse block at {} has no stored player name", pos);
            return false;
        }
        LOGGER.info("Starting revival process for player: '{}'", nick);
        // Only players online now can be revived; an offline owner ends in the 'not found' result
        // below.
        List<ServerPlayer> allPlayers = serverLevel.m_7654_().m_6846_().m_11314_();

        for (ServerPlayer player : allPlayers) {
            // Get the player's username - used for matching with stored name
            String playerName = player.m_36316_().getName();

            // Only revive if this is the matching player
            if (playerName != null && playerName.equalsIgnoreCase(nick)) {
                LOGGER.info("Found player '{}', reviving at {}", nick, pos);

                // Steps run in order; if one throws, the steps already done stay applied.
                try {
                    // Step 1: Switch to survival mode
                    player.m_143403_(GameType.SURVIVAL);

                    // Step 2: Set health to 25% of maximum
                    float maxHealth = player.m_21233_();
                    // For example, a maximum of 20.0 gives 5.0 health.
                    player.m_21153_(maxHealth * 0.25F);

                    // Step 3: Set hunger level
                    player.m_36324_().m_38705_(5); // 5 hunger points
                    player.m_36324_().m_38717_(1.25F); // Reduced saturation

                    // Step 4: Clear all status effects
                    player.m_21219_();

                    // Step 5: Teleport player to corpse location
                    double x = pos.m_123341_() + 0.5; // Center of block
                    // For example, a corpse at (10, 64, -3) puts the player at (10.5, 65.0, -2.5).
                    double y = pos.m_123342_() + 1.0; // On top of block
                    double z = pos.m_123343_() + 0.5; // Center of block

                    player.m_8999_(
                        serverLevel, // Target level
                        x, // X position
                        y, // Y position
                        z, // Z position
                        player.m_146908_(), // yRot - maintain current rotation
                        player.m_146909_() // xRot - maintain current rotation
                    );

                    // Step 6: Strike lightning at the revival location for dramatic effect
                    LightningBolt lightning = EntityType.f_20465_.m_20615_(serverLevel);
                    if (lightning != null) {
                        // The bolt uses the same point the player was sent to.
                        lightning.m_6027_(x, y, z); // Position at the corpse
                        lightning.m_20874_(true); // Set as visual effect only (no damage)
                        serverLevel.m_7967_(lightning);
                    }

                    // Step 7: Send revival message to player
                    player.m_213846_(Component.m_237115_("message.hardcorerevivalcoop.revive"));

                    // Step 8: Grant "Dance With Death" advancement
                    ModAdvancements.grantDanceWithDeath(player);

                    LOGGER.info("Successfully revived player '{}' with 25% stats!", playerName);
                    // Returns at the first successful match; later players in the list are not
                    // examined.
                    return true;
                } catch (Exception e) {
                    // The error is logged and the loop goes on; with no later match the method
                    // ends as 'not found' and returns false.
                    LOGGER.error("Error while reviving player '{}': ", playerName, e);
                }
            }
        }
        // If loop finishes, player not found
        LOGGER.warn("Player '{}' not found online \u2013 cannot revive", nick);
        return false;
    }
}
