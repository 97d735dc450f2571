// Stand-in for Minecraft 1.20.1: an entity's id, position, motion, look, fall distance and saved
// data. The host moves it; the scaling replacement sets its box scale.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static int nextId = 1;

    private int id = nextId++;
    private UUID uuid = UUID.randomUUID();
    private Level level;
    private double x;
    private double y;
    private double z;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean onGround;
    private boolean inWater;
    private boolean removed;
    private Pose pose = Pose.STANDING;
    private float yRot;
    private float xRot;
    private CompoundTag persistentData = new CompoundTag();
    public int f_19797_;
    public float f_19789_;
    /** Size factor of the box, kept by the scaling mod as its hooks into the entity would. */
    public float boxScale = 1.0F;

    protected Entity(Level level) {
        this.level = level;
    }

    public int m_19879_() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public Level m_9236_() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    /**
     * Only stores the coordinates; the game also moves the bounding box and chunk position.
     */
    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_20256_(Vec3 motion) {
        this.deltaMovement = motion;
    }

    /** The unit vector of the look direction, from yaw and pitch in degrees. */
    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setRot(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public boolean m_20096_() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public boolean m_20069_() {
        return inWater;
    }

    public void setInWater(boolean inWater) {
        this.inWater = inWater;
    }

    public boolean m_5833_() {
        return false;
    }

    public Pose m_20089_() {
        return pose;
    }

    public void setPose(Pose pose) {
        this.pose = pose;
    }

    /**
     * Takes no pose and gives 0.6 by 1.8 to every entity, where the game reads the pose and the
     * entity type.
     */
    public EntityDimensions getDimensions() {
        return EntityDimensions.m_20395_(0.6F, 1.8F);
    }

    /**
     * Scales by boxScale, which the game lacks; at its default 1.0 this is the plain width.
     */
    public float m_20205_() {
        return getDimensions().f_20377_ * boxScale;
    }

    public float getBbHeight() {
        return getDimensions().f_20378_ * boxScale;
    }

    public void m_183634_() {
        f_19789_ = 0.0F;
    }

    public boolean m_213877_() {
        return removed;
    }

    public void setRemoved() {
        removed = true;
    }

    public void m_146850_(GameEvent event) {
        level.gameEvent(this, event);
    }

    public boolean m_20310_(int level) {
        return false;
    }

    public boolean m_6084_() {
        return !removed;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public void setPersistentData(CompoundTag data) {
        this.persistentData = data;
    }
}
