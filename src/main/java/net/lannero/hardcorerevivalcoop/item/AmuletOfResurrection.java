package net.lannero.hardcorerevivalcoop.item;

import com.mojang.logging.LogUtils;

import java.util.List;

import net.lannero.hardcorerevivalcoop.block.CorpseBlock;
import net.lannero.hardcorerevivalcoop.block.CorpseBlockEntity;
import net.lannero.hardcorerevivalcoop.config.ModConfig;
import net.lannero.hardcorerevivalcoop.registry.ModAdvancements;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.slf4j.Logger;

/**
 * Revives by using the item on a corpse block. It only acts when use_item_to_revive is true.
 */
public class AmuletOfResurrection extends Item {
    
    private static final Logger LOGGER = LogUtils.getLogger();
    
    public AmuletOfResurrection(Properties properties) {
        super(properties);
    }
    
    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        // Magenta tooltip for magical item - #AA00AA
        tooltip.add(Component.m_237115_("item.hardcorerevivalcoop.amulet_of_resurrection.tooltip")
            .m_130938_(style -> style.m_178520_(0xAA00AA)));
        super.m_7373_(stack, level, tooltip, flag);
    }
    
    @Override
    public InteractionResult m_6225_(UseOnContext ctx) {
        Level level = ctx.m_43725_();
        
        // Only work on server side
        if (level.f_46443_) {
            // On the client it returns PASS, so all effects happen on the server.
            return InteractionResult.PASS;
        }
        
        // Check if using item to revive is enabled in config
        if (!ModConfig.useItemToRevive()) {
            LOGGER.info("Amulet of Resurrection disabled in config - corpse blocks can be broken instead");
            // PASS rather than FAIL, so other use handling can still run when the item is
            // disabled.
            return InteractionResult.PASS;
        }
        
        BlockPos pos = ctx.m_8083_();
        BlockEntity be = level.m_7702_(pos);
        
        // Check if we're clicking on a corpse block
        if (be instanceof CorpseBlockEntity corpse && level instanceof ServerLevel serverLevel) {
            
            // Only the block entity type identifies a corpse. On the server side the ServerLevel
            // check always holds.
            LOGGER.info("Amulet of Resurrection used on corpse block at {}", pos);
            
            // Revive the player; the corpse and the amulet stay if that fails
            if (!CorpseBlock.revivePlayer(corpse, serverLevel, pos)) {
                // Returns before the block is removed or the stack shrinks, so a failed revive
                // uses nothing up.
                return InteractionResult.FAIL;
            }
            
            // Store the player name before the corpse is removed
            String revivedPlayerName = corpse.getPlayerName();
            
            // Send revival message to the player using item
            if (ctx.m_43723_() instanceof ServerPlayer serverPlayer) {
                serverPlayer.m_213846_(Component.m_237110_("message.hardcorerevivalcoop.resurrect_item", revivedPlayerName));
            }
            
            // Grant Breath of Life advancement
            if (ctx.m_43723_() instanceof ServerPlayer serverPlayer) {
                // Without a ServerPlayer user, the revive still happens but no message or
                // advancement is given.
                ModAdvancements.grantBreathOfLife(serverPlayer);
            }
            
            // Destroy the corpse block without drops
            level.m_46961_(pos, false);
            
            // Consume the amulet
            ctx.m_43722_().m_41774_(1);
            
            // By here the corpse is gone without drops and one amulet has been taken from the
            // stack. Both happen only after a successful revive.
            return InteractionResult.SUCCESS;
        }
        
        return InteractionResult.PASS;
    }
}
