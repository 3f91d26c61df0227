// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    public final List<Entity> entities = new ArrayList<>();

    public ServerLevel(MinecraftServer server) {
        super(false, server::m_7035_);
        this.server = server;
    }

    public MinecraftServer m_7654_() { return server; }

    /**
     * Fixed here; the game reads the spawn from saved level data.
     */
    public BlockPos m_220360_() { return new BlockPos(0, 64, 0); }

    public boolean m_7967_(Entity entity) { return entities.add(entity); }
}
