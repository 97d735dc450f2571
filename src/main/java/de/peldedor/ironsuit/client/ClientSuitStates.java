package de.peldedor.ironsuit.client;

import de.peldedor.ironsuit.network.SuitStateMessage;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;

/**
 * Thrust and hover states of other entities, as last reported by the server, plus
 * the server-confirmed hover state of the own player.
 */
public final class ClientSuitStates {
    private record State(boolean thrusting, boolean hovering) {
    }

    /**
     * Keyed by entity id. Ids only hold for the current connection, so SuitClient clears the map
     * on logout.
     */
    private static final Map<Integer, State> STATES = new HashMap<>();
    private static boolean selfHovering;

    private ClientSuitStates() {
    }

    public static void apply(SuitStateMessage msg) {
        Minecraft mc = Minecraft.m_91087_();
        // The own player never goes into the map; its messages only set selfHovering and report an
        // ended thrust to SuitInput.
        if (mc.f_91074_ != null && msg.entityId() == mc.f_91074_.m_19879_()) {
            selfHovering = msg.hovering();
            if (!msg.thrusting()) SuitInput.serverStoppedThrust();
            return;
        }
        // Idle entities are removed, not stored, so a missing entry means neither thrusting nor
        // hovering.
        if (!msg.thrusting() && !msg.hovering()) {
            STATES.remove(msg.entityId());
        } else {
            STATES.put(msg.entityId(), new State(msg.thrusting(), msg.hovering()));
        }
    }

    /** The hover state as the server confirmed it (own player). */
    public static boolean selfHovering() {
        return selfHovering;
    }

    public static boolean isThrusting(int entityId) {
        State s = STATES.get(entityId);
        return s != null && s.thrusting;
    }

    public static boolean isHovering(int entityId) {
        State s = STATES.get(entityId);
        return s != null && s.hovering;
    }

    static void clear() {
        STATES.clear();
        selfHovering = false;
    }
}
