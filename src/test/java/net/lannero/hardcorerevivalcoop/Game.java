/*
 * Gives tests the game's side: the mod is loaded once per JVM, and each Game wraps a fresh server
 * and overworld, with helpers to join players, post deaths, run commands and check advancements.
 * What a Game makes is its own, but mod registries and ModConfig are shared by all Games, so tests
 * that change config call defaults afterwards.
 */
package net.lannero.hardcorerevivalcoop;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.lannero.hardcorerevivalcoop.config.ModConfig;
import net.lannero.hardcorerevivalcoop.event.ClientDeathEventHandler;
import net.minecraft.advancements.Advancement;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.fml.ModLoader;

/** The game's part, as the example does it: the mod loaded once (with a fresh config file), a new server per test. */
class Game {
    static final Path CONFIG = Path.of("config", "hardcorerevivalcoop-common.toml");

    static {
        try {
            // The config file is deleted before loading so that loading writes a fresh one with
            // default values, which LoadTest reads; a failure here leaves the class unusable for
            // the rest of the run.
            Files.deleteIfExists(CONFIG);
            ModLoader.load(HardcoreRevivalCoop.class);
            ModLoader.subscribe(ClientDeathEventHandler.class, Dist.CLIENT);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    final MinecraftServer server;
    final ServerLevel level;

    Game(boolean hardcore) {
        server = new MinecraftServer(hardcore);
        level = server.m_129783_();
    }

    ServerPlayer join(String name, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(level, new GameProfile(name));
        // Unlike the console's join, the position is always given; being in the player list is
        // what lets commands and the mod find the player.
        player.m_6027_(x, y, z);
        server.m_6846_().m_11314_().add(player);
        return player;
    }

    /** The player dies as the game posts it; returns whether the mod cancelled the death. */
    static boolean die(ServerPlayer player) {
        return MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(player));
    }

    boolean has(ServerPlayer player, ResourceLocation id) {
        Advancement advancement = server.m_129889_().m_136041_(id);
        // An id the server does not know counts as not earned instead of failing.
        return advancement != null && player.m_8960_().m_135996_(advancement).m_8193_();
    }

    /** What a source with this permission level was answered, colour codes left out. */
    List<String> run(String command, int permissionLevel) throws CommandSyntaxException {
        // A new source per call keeps only this command's answers in the list; parse and
        // permission failures are thrown, not answered.
        CommandSourceStack source = new CommandSourceStack(server, permissionLevel);
        server.m_129892_().m_82094_().execute(command, source);
        return texts(source.messages);
    }

    static List<String> texts(List<Component> messages) {
        return messages.stream().map(message -> message.getString().replaceAll("§.", "")).toList();
    }

    static void defaults() {
        // These are the same values LoadTest expects in the freshly written file.
        ModConfig.USE_ITEM_TO_REVIVE.set(true);
        ModConfig.ENABLE_FOR_OTHER_MODES.set(false);
        ModConfig.BROADCAST_DEATH_COORDINATES.set(false);
    }
}
