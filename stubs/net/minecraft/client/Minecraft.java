// Stand-in for Minecraft's Minecraft: the client.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static Minecraft instance;
    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public Screen f_91080_;
    private final ClientPacketListener connection = new ClientPacketListener();

    public Minecraft() { instance = this; }

    public static Minecraft m_91087_() { return instance; }

    public ClientPacketListener m_91403_() { return f_91074_ == null ? null : connection; }

    /** Forge asks the listeners first; a cancelled opening leaves the screen as it was. */
    public void m_91152_(Screen screen) {
        // A null screen simply closes here; the game opens the title screen instead when no level
        // is loaded.
        if (screen == null || !MinecraftForge.EVENT_BUS.post(new ScreenEvent.Opening(screen))) {
            f_91080_ = screen;
        }
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }
}
