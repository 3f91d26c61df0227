/*
 * Runs /hardcorerevival commands through Game.run at chosen permission levels and checks the
 * answers and their effects on config, players and corpses. JUnit builds a new instance per test,
 * so each test gets a fresh hardcore server; ModConfig is shared between tests, so the config test
 * puts its values back in a finally block.
 */
package net.lannero.hardcorerevivalcoop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.nio.file.Files;
import java.util.List;
import net.lannero.hardcorerevivalcoop.config.ModConfig;
import net.lannero.hardcorerevivalcoop.registry.ModAdvancements;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;
import org.junit.jupiter.api.Test;

class CommandsTest {
    private final Game game = new Game(true);

    @Test
    void configValuesAreToldSetAndSaved() throws Exception {
        try {
            // Level 2 is enough for every subcommand here; errors shows that level 1 is refused.
            assertEquals(List.of("Set use_item_to_revive to: false"), game.run("hardcorerevival config useitem false", 2));
            assertEquals(List.of("Set broadcast_death_coordinates to: true"), game.run("hardcorerevival config broadcast true", 2));
            assertEquals(List.of("Current use_item_to_revive: false"), game.run("hardcorerevival config useitem", 2));
            assertEquals(List.of("Current broadcast_death_coordinates: true"), game.run("hardcorerevival config broadcast", 2));
            // Setting a value also writes it to the TOML file, which is read back to prove it.
            String toml = Files.readString(Game.CONFIG);
            assertTrue(toml.contains("use_item_to_revive = false") && toml.contains("broadcast_death_coordinates = true"), toml);
        } finally {
            game.run("hardcorerevival config useitem true", 2);
            game.run("hardcorerevival config broadcast false", 2);
        }
    }

    @Test
    void helpListsTheCommands() throws Exception {
        List<String> help = game.run("hardcorerevival help", 2);
        // help answers one line per listed command, six in all; only the revive line is checked
        // word for word.
        assertEquals(6, help.size());
        assertTrue(help.contains("/hardcorerevival revive <player> - Revive a dead player at their corpse, or at spawn"), help.toString());
    }

    @Test
    void reviveFindsTheCorpse() throws Exception {
        // Joining at x 3.5, z -5.5 puts Bob in block (3, 64, -6), where his corpse lands after the
        // tick.
        ServerPlayer bob = game.join("Bob", 3.5, 64, -5.5);
        Game.die(bob);
        game.server.tick();
        // The lowercase name still finds Bob, and the answer repeats the name as typed; Bob ends
        // at the corpse block's centre one block up, and the corpse is removed.
        assertEquals(List.of("Revived player 'bob' using their corpse block at 3, 64, -6"), game.run("hardcorerevival revive bob", 2));
        assertEquals(GameType.SURVIVAL, bob.f_8941_.m_9290_());
        assertEquals(List.of(3.5, 65.0, -5.5), List.of(bob.m_20185_(), bob.m_20186_(), bob.m_20189_()));
        assertTrue(game.level.m_8055_(new BlockPos(3, 64, -6)).m_60795_());
    }

    @Test
    void reviveWithoutACorpseFoundIsAtSpawn() throws Exception {
        // This far from spawn the command finds no corpse, so revive falls back to spawn at (0.5,
        // 65, 0.5) with 5 health.
        ServerPlayer bob = game.join("Bob", 2000.5, 64, 5.5);
        Game.die(bob);
        game.server.tick();
        // Clears the death message so only the revive notice is compared.
        bob.messages.clear();
        assertEquals(List.of("Manually revived player 'Bob' at spawn (no corpse block found)"), game.run("hardcorerevival revive Bob", 2));
        assertEquals(GameType.SURVIVAL, bob.f_8941_.m_9290_());
        assertEquals(5.0F, bob.m_21223_());
        assertEquals(List.of(0.5, 65.0, 0.5), List.of(bob.m_20185_(), bob.m_20186_(), bob.m_20189_()));
        assertEquals(List.of("An operator revived you at the world spawn."), Game.texts(bob.messages));
        assertTrue(game.has(bob, ModAdvancements.DANCE_WITH_DEATH));
    }

    @Test
    void errors() throws Exception {
        // Level 1 fails the permission check, which surfaces as a syntax exception rather than an
        // answer.
        assertThrows(CommandSyntaxException.class, () -> game.run("hardcorerevival help", 1));
        // A value other than true or false fails to parse and leaves the setting unchanged.
        assertThrows(CommandSyntaxException.class, () -> game.run("hardcorerevival config useitem maybe", 2));
        assertTrue(ModConfig.useItemToRevive());
        // Missing and living players get a message instead of an exception, and Alice's game mode
        // is left alone.
        assertEquals(List.of("Player 'Nobody' not found or not online"), game.run("hardcorerevival revive Nobody", 2));
        ServerPlayer alice = game.join("Alice", 0.5, 64, 0.5);
        assertEquals(List.of("Player 'Alice' is not dead (not in spectator mode)"), game.run("hardcorerevival revive Alice", 2));
        assertEquals(GameType.SURVIVAL, alice.f_8941_.m_9290_());
    }
}
