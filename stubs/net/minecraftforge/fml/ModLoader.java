// Stand-in for Forge's ModLoader: the host's part of loading a mod.
package net.minecraftforge.fml;

import java.util.Arrays;
import java.util.List;
import net.minecraft.locale.Language;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
    public static void load(Class<?> modClass) throws ReflectiveOperationException {
        modClass.getConstructor().newInstance();
        for (IForgeRegistry<?> registry : List.of(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS, ForgeRegistries.BLOCK_ENTITY_TYPES)) {
            FMLJavaModLoadingContext.get().getModEventBus().post(new RegisterEvent(registry));
        }
        Language.load(modClass.getAnnotation(Mod.class).value());
    }

    /** Registers a @Mod.EventBusSubscriber class's listeners when it is meant for this side, as Forge does. */
    public static void subscribe(Class<?> subscriber, Dist side) {
        if (Arrays.asList(subscriber.getAnnotation(Mod.EventBusSubscriber.class).value()).contains(side)) {
            MinecraftForge.EVENT_BUS.register(subscriber);
        }
    }
}
