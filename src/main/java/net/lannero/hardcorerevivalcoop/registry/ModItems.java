/*
 * Registers the Amulet of Resurrection item, a rare AmuletOfResurrection built lazily when Forge
 * fires item registration.
 */
package net.lannero.hardcorerevivalcoop.registry;

import net.lannero.hardcorerevivalcoop.item.AmuletOfResurrection;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "hardcorerevivalcoop");

    /**
     * ModAdvancements.onItemCrafted compares crafted stacks against this object's get(), which
     * works only once registration has run.
     */
    public static final RegistryObject<Item> AMULET_OF_RESURRECTION = ITEMS.register("amulet_of_resurrection",
            () -> new AmuletOfResurrection(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE)));
}
