// Stand-in for the host (Minecraft 1.20.1 / Forge 47): only what the mod and the console launcher call.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** The event type is read from the consumer's type argument. */
    <T extends Event> void addListener(Consumer<T> consumer);

    /** Registers the static {@link SubscribeEvent} methods of a class. */
    void register(Object target);

    /** Calls every listener of the event's type (or a supertype) in priority order. */
    boolean post(Event event);
}
