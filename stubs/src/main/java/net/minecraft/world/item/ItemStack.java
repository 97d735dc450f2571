// Stand-in for Minecraft 1.20.1: an item with count, damage and tag.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null);

    @Nullable
    private final Item item;
    private int count;
    private int damage;
    @Nullable
    private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this.item = item == null ? null : item.asItem();
        this.count = item == null ? 0 : 1;
    }

    public Item getItem() {
        return item;
    }

    public boolean m_150930_(Item other) {
        return !m_41619_() && item == other;
    }

    @Nullable
    public CompoundTag m_41783_() {
        return tag;
    }

    public CompoundTag m_41784_() {
        if (tag == null) {
            tag = new CompoundTag();
        }
        return tag;
    }

    public void m_41751_(@Nullable CompoundTag tag) {
        this.tag = tag;
    }

    public boolean m_41763_() {
        return !m_41619_() && item.getMaxDamage() > 0;
    }

    public int m_41773_() {
        return damage;
    }

    public void setDamageValue(int damage) {
        this.damage = damage;
    }

    public int m_41776_() {
        return m_41619_() ? 0 : item.getMaxDamage();
    }

    /** Adds damage; at max damage the stack breaks: the callback runs and the stack empties. */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        // Skips the game's checks for client side, creative players and Unbreaking, adding every
        // point of amount.
        if (!m_41763_()) {
            return;
        }
        damage += amount;
        if (damage >= m_41776_()) {
            onBroken.accept(entity);
            count = 0;
            damage = 0;
        }
    }

    public boolean m_41619_() {
        return item == null || count <= 0;
    }

    public ItemStack copy() {
        if (m_41619_()) {
            return EMPTY;
        }
        ItemStack copy = new ItemStack(item);
        copy.count = count;
        copy.damage = damage;
        copy.tag = tag == null ? null : tag.copy();
        return copy;
    }

    /** The tooltip as the game shows it: the item's name, then its own lines. */
    public List<Component> getTooltipLines(@Nullable Level level, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        // Adds the translated name only; the game may show a custom name, and its advanced
        // tooltips add more lines.
        lines.add(Component.m_237115_(item.getDescriptionId()));
        item.m_7373_(this, level, lines, flag);
        return lines;
    }

    @Override
    public String toString() {
        return m_41619_() ? "empty" : count + " " + item.getDescriptionId() + (tag == null ? "" : " " + tag);
    }
}
