// Stand-in for Minecraft 1.20.1: an armour piece takes durability and defence from its material.
package net.minecraft.world.item;

public class ArmorItem extends Item {
    public enum Type {
        HELMET, CHESTPLATE, LEGGINGS, BOOTS
    }

    private final ArmorMaterial material;
    private final Type type;

    public ArmorItem(ArmorMaterial material, Type type, Item.Properties properties) {
        super(properties.durability(material.m_266425_(type)));
        this.material = material;
        this.type = type;
    }

    public ArmorMaterial getMaterial() {
        return material;
    }

    public Type getType() {
        return type;
    }

    /**
     * The game also gives armour attribute modifiers; this stub has none.
     */
    public int getDefense() {
        return material.m_7366_(type);
    }
}
