package de.peldedor.ironsuit.suit;

import de.peldedor.ironsuit.IronSuit;
import de.peldedor.ironsuit.IronSuitConfig;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;

/**
 * The chestplate holds both the thrusters and the fuel, so it also carries the elytra glide
 * behaviour: with fuel in the suit, gliding is allowed (no elytra item required), every 10th
 * elytra-flight tick emits a game event and every 20th consumes fuel.
 */
public class IronSuitItem extends SuitArmorItem {

    public IronSuitItem(ArmorMaterial material, ArmorItem.Type type, Item.Properties properties) {
        super(material, type, properties);
    }

    /** True if {@code entity} currently wears the chestplate. */
    public static boolean isWorn(LivingEntity entity) {
        return entity.m_6844_(EquipmentSlot.CHEST).m_150930_(IronSuit.SUIT.get());
    }

    /** True if the suit still has fuel (or fuel usage is disabled in the config). */
    public static boolean hasFuel(ItemStack stack) {
        // The last point is held back: with m_41776_() at 100, fuel remains while m_41773_() is at
        // most 98. NONE mode, or a false m_41763_(), counts as unlimited fuel.
        return IronSuitConfig.get(IronSuitConfig.FUEL_MODE, IronSuitConfig.FuelMode.NONE)
                == IronSuitConfig.FuelMode.NONE
                || !stack.m_41763_()
                || stack.m_41773_() < stack.m_41776_() - 1;
    }

    /** True if thrust is not allowed in this dimension. */
    public static boolean isBlockedIn(Level level) {
        // Entries must match the dimension id's toString form exactly. An empty list blocks
        // nothing.
        return IronSuitConfig.get(IronSuitConfig.BLOCKED_DIMENSIONS, List.<String>of())
                .contains(level.m_46472_().m_135782_().toString());
    }

    /** Consumes one unit of fuel (durability) on the server while in DURABILITY fuel mode. */
    public static void consumeFuel(LivingEntity entity, ItemStack stack) {
        // Server side only, so each call spends at most one unit and the client never changes the
        // stack itself.
        if (!entity.m_9236_().f_46443_
                && IronSuitConfig.get(IronSuitConfig.FUEL_MODE, IronSuitConfig.FuelMode.NONE)
                        == IronSuitConfig.FuelMode.DURABILITY) {
            stack.m_41622_(1, entity, e -> e.m_21166_(EquipmentSlot.CHEST));
        }
    }

    @Override
    public boolean canElytraFly(ItemStack stack, LivingEntity entity) {
        // Gliding needs both the config toggle and fuel, and is refused as soon as hasFuel turns
        // false.
        return IronSuitConfig.get(IronSuitConfig.GLIDE_ENABLED, true) && hasFuel(stack);
    }

    /** @return {@code true} to keep the glide going. */
    @Override
    public boolean elytraFlightTick(ItemStack stack, LivingEntity entity, int flightTicks) {
        // Checks use the count after this tick. For example, flightTicks 19 gives tick 20, which
        // emits an event and spends one unit.
        int tick = flightTicks + 1;
        if (!entity.m_9236_().f_46443_ && tick % 10 == 0) {
            // Nested inside the 10-tick check, so every second event also spends fuel: one unit
            // per 20 glide ticks.
            if (tick % 20 == 0) {
                consumeFuel(entity, stack);
            }
            entity.m_146850_(GameEvent.f_223705_);
        }
        // Never ends the glide itself; only the fuel check in canElytraFly refuses it.
        return true;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("item.ironsuit.iron_suit.tip.thrust").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("item.ironsuit.iron_suit.tip.power").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237110_("item.ironsuit.iron_suit.tip.hover",
                Component.m_237117_("key.ironsuit.hover")).m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("item.ironsuit.iron_suit.tip.glide").m_130940_(ChatFormatting.GRAY));
        // Set bonuses (comes after the tips, keeps them visually grouped)
        super.m_7373_(stack, level, tooltip, flag);
    }
}
