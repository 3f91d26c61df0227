/*
 * Drives both revival paths against a dead Bob and checks everything a revive changes. JUnit makes
 * a new instance per test, so the field initialisers and constructor give each test a fresh
 * hardcore world with Alice holding an amulet and Bob dead, his corpse placed at CORPSE by one
 * tick. rightClick calls the block's use and useAmulet the item's use on that block, the two steps
 * the game takes in that order; ModConfig.USE_ITEM_TO_REVIVE decides which one revives, and it is
 * reset after each test.
 */
package net.lannero.hardcorerevivalcoop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import net.lannero.hardcorerevivalcoop.config.ModConfig;
import net.lannero.hardcorerevivalcoop.registry.ModAdvancements;
import net.lannero.hardcorerevivalcoop.registry.ModBlocks;
import net.lannero.hardcorerevivalcoop.registry.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class RevivalTest {
    /**
     * The block of Bob's join position (8.5, 64, 8.5), where his corpse is placed.
     */
    private static final BlockPos CORPSE = new BlockPos(8, 64, 8);

    private final Game game = new Game(true);
    /**
     * Fields initialise top to bottom, so game exists before the players join it.
     */
    private final ServerPlayer alice = game.join("Alice", 0.5, 64, 0.5);
    private final ServerPlayer bob = game.join("Bob", 8.5, 64, 8.5);
    private final ItemStack amulet = new ItemStack(ModItems.AMULET_OF_RESURRECTION.get());

    RevivalTest() {
        // An effect Bob carries into death, so that the revive's clearing of effects can be seen.
        bob.activeEffects.add("poison");
        Game.die(bob);
        game.server.tick();
        // Death messages are cleared so later checks see only revive messages.
        bob.messages.clear();
        // Alice holds the very stack the test keeps, so using it up shows in amulet.
        alice.m_21008_(InteractionHand.MAIN_HAND, amulet);
    }

    @AfterEach
    void putBackConfig() {
        Game.defaults();
    }

    private InteractionResult rightClick() {
        BlockState state = game.level.m_8055_(CORPSE);
        return state.m_60734_().m_6227_(state, game.level, CORPSE, alice, InteractionHand.MAIN_HAND, new BlockHitResult(CORPSE));
    }

    private InteractionResult useAmulet() {
        // Calls the item's use directly, whatever rightClick would have returned.
        return amulet.m_41720_().m_6225_(new UseOnContext(alice, InteractionHand.MAIN_HAND, new BlockHitResult(CORPSE)));
    }

    /**
     * The full outcome of a successful revive, shared by both paths: 5 health, 5 food, 1.25
     * saturation, no effects, Bob at the corpse block's centre one block up, a visual-only
     * lightning bolt there as the level's first entity, one message to Bob, an advancement for
     * each player and the corpse gone.
     */
    private void assertRevivedOnTheCorpse() {
        assertEquals(GameType.SURVIVAL, bob.f_8941_.m_9290_());
        assertEquals(5.0F, bob.m_21223_());
        assertEquals(5, bob.m_36324_().m_38702_());
        assertEquals(1.25F, bob.m_36324_().m_38722_());
        assertTrue(bob.activeEffects.isEmpty());
        assertEquals(List.of(8.5, 65.0, 8.5), List.of(bob.m_20185_(), bob.m_20186_(), bob.m_20189_()));
        LightningBolt bolt = assertInstanceOf(LightningBolt.class, game.level.entities.get(0));
        assertTrue(bolt.visualOnly);
        assertEquals(List.of(8.5, 65.0, 8.5), List.of(bolt.m_20185_(), bolt.m_20186_(), bolt.m_20189_()));
        assertEquals(List.of("You have been revived!"), Game.texts(bob.messages));
        assertTrue(game.has(bob, ModAdvancements.DANCE_WITH_DEATH));
        assertTrue(game.has(alice, ModAdvancements.BREATH_OF_LIFE));
        assertTrue(game.level.m_8055_(CORPSE).m_60795_());
    }

    @Test
    void rightClickOnTheCorpseRevives() {
        ModConfig.USE_ITEM_TO_REVIVE.set(false);
        assertEquals(InteractionResult.SUCCESS, rightClick());
        assertEquals(List.of("You revived Bob."), Game.texts(alice.messages));
        assertRevivedOnTheCorpse();
    }

    @Test
    void theAmuletRevivesAndIsUsedUp() {
        // Under the default amulet setting a bare right-click passes, so the game would go on to
        // the item.
        assertEquals(InteractionResult.PASS, rightClick());
        assertEquals(InteractionResult.SUCCESS, useAmulet());
        assertEquals(List.of("You revived Bob with the Amulet of Resurrection."), Game.texts(alice.messages));
        assertRevivedOnTheCorpse();
        assertTrue(amulet.m_41619_());
    }

    @Test
    void eachWayIsRefusedUnderTheOtherSettingOrWithItsPlayerOffline() {
        // Each refusal is checked in turn: the wrong setting gives PASS; once Bob is off the
        // player list, even the right setting gives FAIL. Nothing is used up, moved, said or
        // awarded.
        assertEquals(InteractionResult.PASS, rightClick());
        ModConfig.USE_ITEM_TO_REVIVE.set(false);
        assertEquals(InteractionResult.PASS, useAmulet());
        // Removing Bob from the player list is how the test puts him offline.
        game.server.m_6846_().m_11314_().remove(bob);
        assertEquals(InteractionResult.FAIL, rightClick());
        ModConfig.USE_ITEM_TO_REVIVE.set(true);
        assertEquals(InteractionResult.FAIL, useAmulet());
        assertFalse(amulet.m_41619_());
        assertEquals(GameType.SPECTATOR, bob.f_8941_.m_9290_());
        assertEquals(ModBlocks.CORPSE_BLOCK.get(), game.level.m_8055_(CORPSE).m_60734_());
        assertTrue(alice.messages.isEmpty() && bob.messages.isEmpty());
        assertFalse(game.has(alice, ModAdvancements.BREATH_OF_LIFE));
    }

    @Test
    void theTooltipIsOneMagentaLine() {
        List<Component> tooltip = new ArrayList<>();
        // The flag argument is null, so this passes only while the tooltip code does not read it.
        amulet.m_41720_().m_7373_(amulet, game.level, tooltip, null);
        assertEquals(List.of("Use on a player's corpse to bring them back to life"), Game.texts(tooltip));
        assertEquals(0xAA00AA, tooltip.get(0).m_7383_().color);
    }

    @Test
    void craftingTheAmuletAloneEarnsArchitectOfResurrection() {
        // Crafting the corpse block item earns nothing; only the amulet counts.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(bob, new ItemStack(ModBlocks.CORPSE_BLOCK_ITEM.get())));
        assertFalse(game.has(bob, ModAdvancements.ARCHITECT_OF_RESURRECTION));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(alice, amulet));
        assertTrue(game.has(alice, ModAdvancements.ARCHITECT_OF_RESURRECTION));
    }
}
