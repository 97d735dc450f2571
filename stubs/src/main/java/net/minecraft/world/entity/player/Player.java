// Stand-in for Minecraft 1.20.1: a player's inventory, abilities, game mode, open menu and
// messages.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    public static final EntityDimensions f_36088_ = EntityDimensions.m_20395_(0.6F, 1.8F);

    private final Abilities abilities = new Abilities();
    private final Inventory inventory = new Inventory(this);
    public final InventoryMenu inventoryMenu = new InventoryMenu(inventory);
    public AbstractContainerMenu f_36096_ = inventoryMenu;
    private HumanoidArm mainArm = HumanoidArm.RIGHT;
    private GameType gameMode = GameType.SURVIVAL;
    /** Messages shown to this player: chat lines and action bar lines. */
    public final List<Component> messages = new ArrayList<>();

    protected Player(Level level) {
        super(level);
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return inventory.get(slot);
    }

    /**
     * Standing 0.6 by 1.8 whatever the pose, where the game shrinks the box for crouching,
     * swimming and gliding.
     */
    @Override
    public EntityDimensions getDimensions() {
        return f_36088_;
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public Abilities m_150110_() {
        return abilities;
    }

    public void m_6885_() {
    }

    public HumanoidArm m_5737_() {
        return mainArm;
    }

    public void setMainArm(HumanoidArm arm) {
        this.mainArm = arm;
    }

    /**
     * Records every message whatever actionBar says, where the game's server player sends it to
     * chat or the action bar.
     */
    public void m_5661_(Component message, boolean actionBar) {
        messages.add(message);
    }

    public GameType gameMode() {
        return gameMode;
    }

    /** Sets the game mode and, as the game does, the flight abilities that come with it. */
    public void setGameMode(GameType mode) {
        this.gameMode = mode;
        abilities.f_35936_ = mode == GameType.CREATIVE || mode == GameType.SPECTATOR;
        abilities.f_35935_ = mode == GameType.SPECTATOR || (abilities.f_35935_ && abilities.f_35936_);
    }

    public void copyGameMode(GameType mode) {
        this.gameMode = mode;
    }

    public boolean m_7500_() {
        return gameMode == GameType.CREATIVE;
    }

    @Override
    public boolean m_5833_() {
        return gameMode == GameType.SPECTATOR;
    }
}
