/*
 * Posts the game's death event for a joined player and checks what the mod does with it. In
 * hardcore, or in other modes once enabled, the death is cancelled, the player becomes a spectator
 * with 1 health, is lifted two blocks and is told how to be revived, and the corpse appears only
 * on the next server tick. Other tests cover a blocked spot and saving a corpse. ModConfig is
 * shared between tests, so it is reset after each.
 */
package net.lannero.hardcorerevivalcoop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.lannero.hardcorerevivalcoop.block.CorpseBlockEntity;
import net.lannero.hardcorerevivalcoop.config.ModConfig;
import net.lannero.hardcorerevivalcoop.registry.ModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class DeathTest {
    /**
     * The block of the join position (3.5, 64, 5.5) used by most tests, where the corpse is
     * expected.
     */
    private static final BlockPos SPOT = new BlockPos(3, 64, 5);

    @AfterEach
    void putBackConfig() {
        Game.defaults();
    }

    @Test
    void deathInHardcoreLeavesASpectatorAndACorpse() {
        Game game = new Game(true);
        ServerPlayer bob = game.join("Bob", 3.5, 64, 5.5);
        assertTrue(Game.die(bob));
        assertEquals(GameType.SPECTATOR, bob.f_8941_.m_9290_());
        assertEquals(1.0F, bob.m_21223_());
        assertEquals(List.of(3.5, 66.0, 5.5), List.of(bob.m_20185_(), bob.m_20186_(), bob.m_20189_()));
        assertEquals(List.of("You died and are now a spectator. Another player can revive you by using an Amulet of Resurrection on your corpse."),
                Game.texts(bob.messages));
        // There is no corpse right after the event, because placement waits for the next tick.
        assertNull(game.level.m_7702_(SPOT));
        game.server.tick();
        assertEquals("Bob", ((CorpseBlockEntity) game.level.m_7702_(SPOT)).getPlayerName());
    }

    @Test
    void withTheModOffTheDeathGoesOn() {
        Game game = new Game(false);
        ServerPlayer bob = game.join("Bob", 3.5, 64, 5.5);
        // Non-hardcore with default config: the event is not cancelled, and the player, the
        // messages and the world stay as they were.
        assertFalse(Game.die(bob));
        game.server.tick();
        assertEquals(GameType.SURVIVAL, bob.f_8941_.m_9290_());
        assertEquals(20.0F, bob.m_21223_());
        assertEquals(64.0, bob.m_20186_());
        assertTrue(bob.messages.isEmpty());
        assertTrue(game.level.m_8055_(SPOT).m_60795_());
    }

    @Test
    void otherModesWhenEnabledWithBroadcastAndRightClickMessage() {
        ModConfig.ENABLE_FOR_OTHER_MODES.set(true);
        ModConfig.BROADCAST_DEATH_COORDINATES.set(true);
        ModConfig.USE_ITEM_TO_REVIVE.set(false);
        Game game = new Game(false);
        ServerPlayer alice = game.join("Alice", 0.5, 64, 0.5);
        ServerPlayer bob = game.join("Bob", 3.5, 64, 5.5);
        assertTrue(Game.die(bob));
        // With broadcasting on, every online player, Bob included, gets the block coordinates;
        // with the amulet setting off, Bob's hint names right-clicking instead.
        assertEquals(List.of("Bob died at 3 64 5"), Game.texts(alice.messages));
        assertEquals(List.of("Bob died at 3 64 5", "You died and are now a spectator. Another player can revive you by right-clicking your corpse."),
                Game.texts(bob.messages));
    }

    @Test
    void aBlockedSpotPutsTheCorpseBesideItOnSolidGround() {
        Game game = new Game(true);
        // Fills SPOT so the corpse must go elsewhere; the test pins (2, 64, 4), one step lower in
        // x and z, with a solid block beneath it.
        game.level.m_7731_(SPOT, Blocks.f_50069_.m_49966_(), 3);
        Game.die(game.join("Bob", 3.5, 64, 5.5));
        game.server.tick();
        BlockPos beside = new BlockPos(2, 64, 4);
        assertEquals(ModBlocks.CORPSE_BLOCK.get(), game.level.m_8055_(beside).m_60734_());
        assertEquals("Bob", ((CorpseBlockEntity) game.level.m_7702_(beside)).getPlayerName());
        assertTrue(game.level.m_8055_(beside.m_7495_()).m_280296_());
    }

    @Test
    void theCorpseKeepsItsPlayerAcrossSaving() {
        CorpseBlockEntity corpse = new CorpseBlockEntity(SPOT, ModBlocks.CORPSE_BLOCK.get().m_49966_());
        corpse.setPlayerName("Bob");
        // Writes the entity to a tag and reads that tag into a fresh one, so the player name must
        // survive the round trip.
        CompoundTag tag = corpse.m_187480_();
        CorpseBlockEntity loaded = new CorpseBlockEntity(SPOT, ModBlocks.CORPSE_BLOCK.get().m_49966_());
        loaded.m_142466_(tag);
        assertEquals("Bob", loaded.getPlayerName());
    }
}
