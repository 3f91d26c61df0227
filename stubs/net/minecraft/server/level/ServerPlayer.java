// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode f_8941_ = new ServerPlayerGameMode();
    public final List<Component> messages = new ArrayList<>();
    private final PlayerAdvancements advancements = new PlayerAdvancements();

    public ServerPlayer(ServerLevel level, GameProfile gameProfile) { super(level, gameProfile); }

    public boolean m_143403_(GameType gameMode) {
        if (f_8941_.gameModeForPlayer == gameMode) {
            return false;
        }
        // Only sets the field; the game also tells the client and updates the player's abilities.
        f_8941_.gameModeForPlayer = gameMode;
        return true;
    }

    public ServerLevel m_284548_() { return (ServerLevel) level; }

    public PlayerAdvancements m_8960_() { return advancements; }

    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        this.level = level;
        m_7678_(x, y, z, yRot, xRot);
    }

    public void m_213846_(Component message) { messages.add(message); }
}
