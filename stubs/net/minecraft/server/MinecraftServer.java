// Stand-in for Minecraft's MinecraftServer: players, advancements, commands, tick tasks.
package net.minecraft.server;

import java.util.List;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.util.thread.BlockableEventLoop;

public class MinecraftServer extends BlockableEventLoop<TickTask> {
    private final boolean hardcore;
    private final ServerLevel overworld = new ServerLevel(this);
    private final PlayerList playerList = new PlayerList();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final Commands commands = new Commands();
    private int tickCount;

    public MinecraftServer(boolean hardcore) { this.hardcore = hardcore; }

    public boolean m_7035_() { return hardcore; }

    public ServerLevel m_129783_() { return overworld; }

    public PlayerList m_6846_() { return playerList; }

    public ServerAdvancementManager m_129889_() { return advancements; }

    public Commands m_129892_() { return commands; }

    public int m_129921_() { return tickCount; }

    /** One server tick: runs the tasks that are due by now. */
    public void tick() {
        // Only the count and queued tasks advance here; levels, players and Forge tick events are
        // not ticked.
        tickCount++;
        List<TickTask> due = pendingRunnables.stream().filter(task -> task.tick <= tickCount).toList();
        pendingRunnables.removeAll(due);
        due.forEach(Runnable::run);
    }
}
