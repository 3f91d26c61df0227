/*
 * Registers the block entity type for corpses under the hardcorerevivalcoop namespace, binding
 * CorpseBlockEntity to the corpse block.
 */
package net.lannero.hardcorerevivalcoop.registry;

import net.lannero.hardcorerevivalcoop.block.CorpseBlockEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "hardcorerevivalcoop");

    /**
     * The supplier runs only during Forge's registration, so ModBlocks.CORPSE_BLOCK.get() must
     * already resolve; that requires ModBlocks.BLOCKS to be attached to the mod event bus too.
     */
    public static final RegistryObject<BlockEntityType<CorpseBlockEntity>> CORPSE_BE =
            BLOCK_ENTITIES.register("corpse_block_entity",
                    () -> BlockEntityType.Builder.m_155273_(CorpseBlockEntity::new, new Block[]{ModBlocks.CORPSE_BLOCK.get()}).m_58966_(null));
}
