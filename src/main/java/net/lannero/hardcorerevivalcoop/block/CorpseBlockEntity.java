package net.lannero.hardcorerevivalcoop.block;

import net.lannero.hardcorerevivalcoop.registry.ModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Block entity for storing player data on corpse blocks.
 * Stores the player's name so the corpse can identify which player it belongs to.
 *
 */
public class CorpseBlockEntity extends BlockEntity {
    /**
     * Name of the player associated with this corpse
     */
    private String playerName;

    /**
     * Constructor initializes the block entity with corpse block entity type.
     *
     * @param pos The position of the block entity
     * @param state The block state of the containing block
     */
    public CorpseBlockEntity(BlockPos pos, BlockState state) {
        // CORPSE_BE must already be registered, so corpse block entities can only be created after
        // registry setup.
        super(ModBlockEntities.CORPSE_BE.get(), pos, state);
    }

    /**
     * Sets the player name associated with this corpse.
     *
     * @param name The player's username
     */
    public void setPlayerName(String name) {
        // Null is accepted here; it is simply not written on save.
        this.playerName = name;
        this.m_6596_(); // Mark dirty to ensure data gets saved
    }

    /**
     * Gets the player name associated with this corpse.
     *
     * @return The stored player name or null if not set
     */
    public String getPlayerName() {
        return playerName;
    }

    /**
     * Save additional data to NBT.
     * Called when the block entity needs to be serialized.
     *
     * @param tag The NBT compound to save data to
     */
    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // Store player name in NBT
        if (playerName != null) {
            // A null name writes no key, and load then leaves the field untouched, so null
            // round-trips as null.
            tag.m_128359_("PlayerName", playerName);
        }
    }

    /**
     * Load additional data from NBT.
     * Called when the block entity is deserialized.
     *
     * @param tag The NBT compound to load data from
     */
    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Load player name from NBT
        if (tag.m_128441_("PlayerName")) {
            // Without the key the field keeps its current value, which is null for a freshly
            // created entity.
            playerName = tag.m_128461_("PlayerName");
        }
    }

}
