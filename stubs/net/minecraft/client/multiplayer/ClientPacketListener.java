// Stand-in for Minecraft's ClientPacketListener.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

public class ClientPacketListener {
    public final List<String> sentCommands = new ArrayList<>();

    /**
     * Only records the command; nothing is sent.
     */
    public void m_246623_(String command) { sentCommands.add(command); }
}
