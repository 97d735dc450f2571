/*
 * Registers the suit's four armor pieces and the thruster sound through deferred registers tied to
 * the mod event bus, and adds the pieces to one creative tab. The constructor then sets up config,
 * networking and the server-side and scale event handlers on the Forge bus. Client-only setup runs
 * only on the client side.
 */
package de.peldedor.ironsuit;

import de.peldedor.ironsuit.client.SuitClient;
import de.peldedor.ironsuit.network.SuitNetwork;
import de.peldedor.ironsuit.scale.SuitScale;
import de.peldedor.ironsuit.suit.IronSuitItem;
import de.peldedor.ironsuit.suit.SuitArmorItem;
import de.peldedor.ironsuit.suit.SuitArmorMaterial;
import de.peldedor.ironsuit.suit.SuitLeggingsItem;
import de.peldedor.ironsuit.suit.SuitServer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(IronSuit.MOD_ID)
public class IronSuit {
    public static final String MOD_ID = "ironsuit";

    /**
     * Entries here are only suppliers; Forge creates the items and sounds later, when the registry
     * event fires on the mod bus, so nothing below is built at class load.
     */
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MOD_ID);
    private static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, MOD_ID);

    /**
     * Only the chestplate is an IronSuitItem, the leggings are a SuitLeggingsItem, and the helmet
     * and boots share plain SuitArmorItem; all four use SuitArmorMaterial.IRON_SUIT.
     */
    public static final RegistryObject<IronSuitItem> SUIT = ITEMS.register("iron_suit",
            () -> new IronSuitItem(SuitArmorMaterial.IRON_SUIT, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
    public static final RegistryObject<SuitArmorItem> HELMET = ITEMS.register("iron_suit_helmet",
            () -> new SuitArmorItem(SuitArmorMaterial.IRON_SUIT, ArmorItem.Type.HELMET, new Item.Properties()));
    public static final RegistryObject<SuitLeggingsItem> LEGGINGS = ITEMS.register("iron_suit_leggings",
            () -> new SuitLeggingsItem(SuitArmorMaterial.IRON_SUIT, ArmorItem.Type.LEGGINGS, new Item.Properties()));
    public static final RegistryObject<SuitArmorItem> BOOTS = ITEMS.register("iron_suit_boots",
            () -> new SuitArmorItem(SuitArmorMaterial.IRON_SUIT, ArmorItem.Type.BOOTS, new Item.Properties()));

    /**
     * The registry name and the sound's resource location both use "thruster" under MOD_ID, so
     * they name the same id.
     */
    public static final RegistryObject<SoundEvent> THRUSTER_SOUND = SOUNDS.register("thruster",
            () -> SoundEvent.m_262824_(new ResourceLocation(MOD_ID, "thruster")));

    public IronSuit() {
        var modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Both registers must be attached to the mod bus in this constructor, before registry
        // events fire; otherwise the RegistryObjects above are never filled and their get() fails.
        ITEMS.register(modBus);
        SOUNDS.register(modBus);
        modBus.addListener(IronSuit::addToCreativeTab);

        IronSuitConfig.register();
        SuitNetwork.register();
        SuitServer.registerEvents(MinecraftForge.EVENT_BUS);
        SuitScale.registerEvents(MinecraftForge.EVENT_BUS);

        // The nested supplier keeps the reference to SuitClient inside a lambda, so SuitClient is
        // only loaded on the client.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> SuitClient.init(modBus));
    }

    private static void addToCreativeTab(BuildCreativeModeTabContentsEvent event) {
        // Only the tab whose key matches gets the pieces, in wearing order: helmet, chestplate,
        // leggings, boots; every other tab is left as it is.
        if (event.getTabKey() == CreativeModeTabs.f_256797_) {
            event.accept(HELMET);
            event.accept(SUIT);
            event.accept(LEGGINGS);
            event.accept(BOOTS);
        }
    }
}
