// The example: a console that does the game's part on the stand-in (loads the mod, runs a server and clients), so that every job can be tried.
import com.mojang.authlib.GameProfile;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import net.lannero.hardcorerevivalcoop.HardcoreRevivalCoop;
import net.lannero.hardcorerevivalcoop.block.CorpseBlockEntity;
import net.lannero.hardcorerevivalcoop.event.ClientDeathEventHandler;
import net.lannero.hardcorerevivalcoop.registry.ModAdvancements;
import net.lannero.hardcorerevivalcoop.registry.ModItems;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModLoader;

/**
 * Keeps one server and its overworld for the whole run; every verb and the corpse search in kill
 * work on these two fields, which main sets once.
 */
public class Example {
    private static MinecraftServer server;
    private static ServerLevel level;

    public static void main(String[] args) throws Exception {
        // The mod is loaded and the client death handler subscribed before any server exists, so
        // the mod's registries and listeners are in place when the first line is read.
        ModLoader.load(HardcoreRevivalCoop.class);
        ModLoader.subscribe(ClientDeathEventHandler.class, Dist.CLIENT);
        // The server is hardcore unless the first argument is exactly normal; with normal, the mod
        // acts on deaths only if its config enables it for other modes.
        server = new MinecraftServer(!(args.length > 0 && args[0].equals("normal")));
        level = server.m_129783_();
        System.out.println("Server started, hardcore: " + server.m_7035_());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // Reads until end of input; blank lines are skipped without a tick, while every other line
        // is echoed, run and followed by exactly one server tick even when it failed.
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) {
                continue;
            }
            System.out.println("> " + line);
            try {
                // Splitting on runs of spaces keeps the words in place when several spaces
                // separate them; the trimmed whole line is passed too, so a command keeps its own
                // spacing.
                run(line.trim().split(" +"), line.trim());
            } catch (Exception e) {
                System.out.println("  error: " + e.getMessage());
            }
            server.tick();
            // Messages players were sent during the line and its tick are printed and then
            // cleared, so each message is shown once.
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                player.messages.forEach(message -> System.out.println("  " + name(player) + " was told: " + text(message)));
                player.messages.clear();
            }
        }
    }

    private static void run(String[] words, String line) throws Exception {
        // A leading slash runs the rest as a command at permission level 4, above the level 2 the
        // mod's commands accept.
        if (words[0].startsWith("/")) {
            command(line.substring(1), 4);
        } else if (words[0].equals("as") && words.length > 2 && words[2].startsWith("/")) {
            player(words[1]);
            command(line.substring(line.indexOf('/') + 1), 0);
        } else if (words[0].equals("join") && words.length > 1) {
            ServerPlayer player = new ServerPlayer(level, new GameProfile(words[1]));
            BlockPos spawn = level.m_220360_();
            player.m_6027_(words.length > 4 ? Double.parseDouble(words[2]) : spawn.m_123341_() + 0.5,
                    words.length > 4 ? Double.parseDouble(words[3]) : spawn.m_123342_(),
                    words.length > 4 ? Double.parseDouble(words[4]) : spawn.m_123343_() + 0.5);
            // Being in the server's player list is what lets this console, the mod's commands and
            // its death handling find the player.
            server.m_6846_().m_11314_().add(player);
        } else if (words[0].equals("kill") && words.length > 1) {
            kill(player(words[1]));
        } else if (words[0].equals("craft") && words.length > 1) {
            // The amulet goes into the main hand first, so a following use verb can apply it; the
            // crafted event is then posted as the game would, which is what earns the crafting
            // advancement.
            ServerPlayer player = player(words[1]);
            ItemStack amulet = new ItemStack(ModItems.AMULET_OF_RESURRECTION.get());
            player.m_21008_(InteractionHand.MAIN_HAND, amulet);
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(player, amulet));
            List<Component> tooltip = new ArrayList<>();
            amulet.m_41720_().m_7373_(amulet, level, tooltip, null);
            // Each tooltip line is printed with its style's colour as six hex digits; the tooltip
            // flag was passed as null.
            tooltip.forEach(text -> System.out.printf("  tooltip: %s (colour #%06X)%n", text.getString(), text.m_7383_().color));
        } else if (words[0].equals("use") && words.length > 4) {
            ServerPlayer player = player(words[1]);
            BlockPos pos = new BlockPos(Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
            BlockHitResult hit = new BlockHitResult(pos);
            BlockState state = level.m_8055_(pos);
            // Follows the game's order: the block handles the click first, and only a PASS with a
            // non-empty hand goes on to the held item's use on that block, so under the default
            // config a right-click on a corpse passes and the amulet does the revive.
            InteractionResult result = state.m_60734_().m_6227_(state, level, pos, player, InteractionHand.MAIN_HAND, hit);
            ItemStack held = player.m_21120_(InteractionHand.MAIN_HAND);
            if (result == InteractionResult.PASS && !held.m_41619_()) {
                result = held.m_41720_().m_6225_(new UseOnContext(player, InteractionHand.MAIN_HAND, hit));
            }
            // held is the stack the player holds, so an amulet used up by a revive reads as empty
            // here and the note is dropped.
            System.out.println("  " + result + (held.m_41619_() ? "" : ", still holding the amulet"));
        } else if (words[0].equals("deathscreen") && words.length > 1) {
            ServerPlayer player = player(words[1]);
            // A fresh client is built per call: its level takes the server's hardcore flag, its
            // player takes the profile and spectator state of the named player, and the screen is
            // set and then ticked, so the output shows whether the mod closed it and which
            // commands it sent.
            Minecraft client = new Minecraft();
            client.f_91073_ = new ClientLevel(server.m_7035_());
            client.f_91074_ = new LocalPlayer(client.f_91073_, player.m_36316_());
            client.f_91074_.spectator = player.f_8941_.m_9290_() == GameType.SPECTATOR;
            client.m_91152_(new DeathScreen());
            client.tick();
            System.out.println("  death screen open: " + (client.f_91080_ instanceof DeathScreen) + ", commands sent: " + client.m_91403_().sentCommands);
        } else if (words[0].equals("list")) {
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                List<String> done = new ArrayList<>();
                for (ResourceLocation id : List.of(ModAdvancements.ARCHITECT_OF_RESURRECTION, ModAdvancements.DANCE_WITH_DEATH, ModAdvancements.BREATH_OF_LIFE)) {
                    // Each advancement is looked up on the server and the player's progress is
                    // asked whether it is done; only the path of each id is listed.
                    if (player.m_8960_().m_135996_(server.m_129889_().m_136041_(id)).m_8193_()) {
                        done.add(id.m_135815_());
                    }
                }
                System.out.printf("  %s: %s, health %.1f, food %d, saturation %.2f, at %.1f %.1f %.1f, advancements %s%n", name(player),
                        player.f_8941_.m_9290_(), player.m_21223_(), player.m_36324_().m_38702_(), player.m_36324_().m_38722_(),
                        player.m_20185_(), player.m_20186_(), player.m_20189_(), done);
            }
        } else {
            System.out.println("  error: unknown verb or missing arguments: " + line);
        }
    }

    /** The game posts the death; where the mod keeps the player, the corpse is placed on the next tick. */
    private static void kill(ServerPlayer player) {
        // The death position is taken before the event, because the mod moves the player when it
        // cancels the death.
        BlockPos spot = player.m_20183_();
        if (!MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(player))) {
            System.out.println("  " + name(player) + " died; the death goes on as usual");
            return;
        }
        // main's own tick after this line is then a second tick.
        server.tick();
        // Scans the 5 by 5 by 5 cube centred on the death block, since a corpse can land beside a
        // blocked spot: i = 0 gives offset (-2, -2, -2), i = 62 gives (0, 0, 0), i = 124 gives (2,
        // 2, 2). Every corpse in the cube bearing this player's name is printed, so an older one
        // nearby shows too.
        for (int i = 0; i < 125; i++) {
            BlockPos pos = spot.m_7918_(i / 25 - 2, i / 5 % 5 - 2, i % 5 - 2);
            if (level.m_7702_(pos) instanceof CorpseBlockEntity corpse && name(player).equals(corpse.getPlayerName())) {
                System.out.println("  corpse of " + corpse.getPlayerName() + " placed at " + pos);
            }
        }
    }

    private static void command(String command, int permissionLevel) throws Exception {
        // A new source per command collects only this command's answers; a command that fails to
        // parse throws, and main prints that as an error.
        CommandSourceStack source = new CommandSourceStack(server, permissionLevel);
        server.m_129892_().m_82094_().execute(command, source);
        source.messages.forEach(message -> System.out.println("  answer: " + text(message)));
    }

    /**
     * Matches the exact, case-sensitive name among online players and throws when none matches,
     * which main reports as an error line.
     */
    private static ServerPlayer player(String name) {
        return server.m_6846_().m_11314_().stream().filter(player -> name(player).equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no player named " + name));
    }

    private static String name(ServerPlayer player) {
        return player.m_36316_().getName();
    }

    private static String text(Component message) {
        // Drops each section sign together with the formatting character after it, so colour codes
        // do not reach the console.
        return message.getString().replaceAll("§.", "");
    }
}
