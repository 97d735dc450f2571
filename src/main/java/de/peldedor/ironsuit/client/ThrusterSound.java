package de.peldedor.ironsuit.client;

import de.peldedor.ironsuit.IronSuit;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

/**
 * Looping thruster sound that follows a player.
 * Pitch and volume follow the power level; the release fades out instead of cutting off.
 */
final class ThrusterSound extends AbstractTickableSoundInstance {

    private static final int FADE_TICKS = 6;

    private final Player player;
    // Ticks left in the release fade.
    private int fade = FADE_TICKS;
    private boolean ending;

    ThrusterSound(final Player player) {
        super(IronSuit.THRUSTER_SOUND.get(), SoundSource.PLAYERS, SoundInstance.m_235150_());
        this.player = player;
        f_119578_ = true; // loop
        f_119579_ = 0;    // no delay between loops
        f_119573_ = 0.05F; // start quiet and ramp up
        f_119574_ = 0.7F;
        f_119575_ = player.m_20185_();
        f_119576_ = player.m_20186_();
        f_119577_ = player.m_20189_();
    }

    void end() {
        ending = true;
    }

    boolean isEnding() {
        return ending;
    }

    @Override
    public void m_7788_() {
        // When this check holds, the sound stops at once, without the fade.
        if (player.m_213877_()) {
            m_119609_();
            return;
        }
        f_119575_ = player.m_20185_();
        f_119576_ = player.m_20186_();
        f_119577_ = player.m_20189_();

        // Only the local player's power level is known; other players use a fixed level.
        final float power = player == Minecraft.m_91087_().f_91074_
                ? SuitInput.power() / 100.0F
                : 0.6F;
        // Volume runs from 0.35 at power 0 to 0.8 at power 100. Other players, fixed at 0.6, get
        // 0.62.
        final float target = 0.35F + 0.45F * power;
        if (ending) {
            if (--fade <= 0) {
                m_119609_();
                return;
            }
            // Linear fade from the target. With 6 fade ticks, the first ending tick plays at 5/6
            // and the last audible one at 1/6.
            f_119573_ = target * fade / FADE_TICKS;
        } else {
            // Rises 0.1 per tick from 0.05, capped at the target. At power 0 it reaches 0.35 after
            // three ticks.
            f_119573_ = Math.min(target, f_119573_ + 0.1F);
        }
        // Pitch runs from 0.55 to 0.9. The constructor's 0.7 holds only until the first tick.
        f_119574_ = 0.55F + 0.35F * power;
    }

    @Override
    public boolean m_7784_() {
        return true; // may start near-silent while the volume ramps up
    }
}
