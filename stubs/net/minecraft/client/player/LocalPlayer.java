// Stand-in for Minecraft's LocalPlayer.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public boolean spectator;

    public LocalPlayer(ClientLevel level, GameProfile gameProfile) { super(level, gameProfile); }

    public boolean m_5833_() { return spectator; }
}
