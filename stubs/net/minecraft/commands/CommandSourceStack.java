// Stand-in for Minecraft's CommandSourceStack.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final int permissionLevel;
    public final List<Component> messages = new ArrayList<>();

    public CommandSourceStack(MinecraftServer server, int permissionLevel) {
        this.server = server;
        this.permissionLevel = permissionLevel;
    }

    public boolean m_6761_(int level) { return permissionLevel >= level; }

    /**
     * allowLogging is ignored here; the game also broadcasts logged feedback to operators.
     */
    public void m_288197_(Supplier<Component> message, boolean allowLogging) { messages.add(message.get()); }

    public void m_81352_(Component message) { messages.add(message); }

    public MinecraftServer m_81377_() { return server; }
}
