// Stand-in for Forge 47's event bus interface.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    <T extends Event> void addListener(Consumer<T> listener);

    <T extends Event> void addListener(EventPriority priority, Consumer<T> listener);

    /** Delivers the event to its listeners; returns true when it ended canceled. */
    boolean post(Event event);
}
