/*
 * Checks the client death-screen handling: on a hardcore client, opening the death screen is
 * cancelled and gamemode spectator is sent; a death screen put in place without setScreen is
 * closed on the next tick; on a non-hardcore client with default config the screen stays and
 * nothing is sent.
 */
package net.lannero.hardcorerevivalcoop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import org.junit.jupiter.api.Test;

class ClientTest {
    private static Minecraft client(boolean hardcore) {
        // Constructing Game first makes sure its one-time setup has loaded the mod and subscribed
        // the client handler; the server it makes is not kept.
        new Game(hardcore);
        Minecraft client = new Minecraft();
        client.f_91073_ = new ClientLevel(hardcore);
        client.f_91074_ = new LocalPlayer(client.f_91073_, new GameProfile("Bob"));
        return client;
    }

    @Test
    void theDeathScreenIsCancelledAndTheClientTurnsSpectator() {
        Minecraft client = client(true);
        client.m_91152_(new DeathScreen());
        assertNull(client.f_91080_);
        assertEquals(List.of("gamemode spectator"), client.m_91403_().sentCommands);
    }

    @Test
    void aLingeringDeathScreenIsClosedOnTick() {
        Minecraft client = client(true);
        // Setting the field directly skips the screen-opening path, so only the tick can close it.
        client.f_91080_ = new DeathScreen();
        client.tick();
        assertNull(client.f_91080_);
    }

    @Test
    void withTheModOffTheDeathScreenStays() {
        Minecraft client = client(false);
        client.m_91152_(new DeathScreen());
        client.tick();
        assertInstanceOf(DeathScreen.class, client.f_91080_);
        assertTrue(client.m_91403_().sentCommands.isEmpty());
    }
}
