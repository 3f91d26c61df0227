/*
 * Checks that loading the mod registers its corpse block, the block's item, the block-entity type
 * and the amulet, and that it writes the config file with its three sections, comments and default
 * values.
 */
package net.lannero.hardcorerevivalcoop;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;
import net.lannero.hardcorerevivalcoop.block.CorpseBlock;
import net.lannero.hardcorerevivalcoop.item.AmuletOfResurrection;
import net.lannero.hardcorerevivalcoop.registry.ModBlockEntities;
import net.lannero.hardcorerevivalcoop.registry.ModBlocks;
import net.lannero.hardcorerevivalcoop.registry.ModItems;
import net.minecraft.world.item.BlockItem;
import org.junit.jupiter.api.Test;

class LoadTest {
    @Test
    void loadingRegistersTheModsObjectsAndWritesItsConfig() throws Exception {
        // Building a Game makes sure the one-time load has run, whichever test comes first.
        new Game(true);
        assertInstanceOf(CorpseBlock.class, ModBlocks.CORPSE_BLOCK.get());
        assertInstanceOf(BlockItem.class, ModBlocks.CORPSE_BLOCK_ITEM.get());
        assertNotNull(ModBlockEntities.CORPSE_BE.get());
        assertInstanceOf(AmuletOfResurrection.class, ModItems.AMULET_OF_RESURRECTION.get());
        String toml = Files.readString(Game.CONFIG);
        for (String line : List.of("[revival]", "#true = Only amulet can revive, false = Right-click with anything revives", "use_item_to_revive = true",
                "[gameplay]", "#Enable mod functions for other game modes (not just Hardcore)", "enable_for_other_modes = false",
                "[chat]", "#Broadcast player death coordinates to all players in chat", "broadcast_death_coordinates = false")) {
            // Each line is only searched for, so order and extra lines do not matter; because
            // default values are expected, other tests must have put back any value they saved.
            assertTrue(toml.contains(line), line);
        }
    }
}
