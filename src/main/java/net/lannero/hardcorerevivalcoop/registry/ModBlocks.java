/*
 * Queues the corpse block and its block item in two deferred registers, which create them only
 * when Forge's registration events fire.
 */
package net.lannero.hardcorerevivalcoop.registry;

import net.lannero.hardcorerevivalcoop.block.CorpseBlock;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "hardcorerevivalcoop");
    /**
     * This register targets the same item registry and namespace as ModItems.ITEMS but is a
     * separate object, so it must be attached to the mod event bus on its own. Reusing
     * "corpse_block" is fine because blocks and items live in separate registries.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "hardcorerevivalcoop");

    // The Corpse Block
    public static final RegistryObject<Block> CORPSE_BLOCK = BLOCKS.register("corpse_block", CorpseBlock::new);
    
    // BlockItem for the corpse block
    public static final RegistryObject<Item> CORPSE_BLOCK_ITEM = ITEMS.register("corpse_block", 
            () -> new BlockItem(CORPSE_BLOCK.get(), new Item.Properties().m_41487_(64)));
}
