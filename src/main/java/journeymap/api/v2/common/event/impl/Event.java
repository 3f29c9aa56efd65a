package journeymap.api.v2.common.event.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import journeymap.common.Journeymap;

/**
 * One event type's listeners. Plugins subscribe with their mod id (and optionally an owner object
 * that can unsubscribe again); {@link #invoke} calls them in subscription order. A listener that
 * throws is logged and the others still run.
 */
public class Event<T>
{
    private final List<Listener<T>> listeners = new ArrayList<>();

    private record Listener<T>(Object owner, String modId, Consumer<T> consumer)
    {
    }

    public synchronized void subscribe(String modId, Consumer<T> listener)
    {
        listeners.add(new Listener<>(null, modId, listener));
    }

    public synchronized void subscribe(Object owner, String modId, Consumer<T> listener)
    {
        listeners.add(new Listener<>(owner, modId, listener));
    }

    /** Removes the listeners the owner subscribed under that mod id. */
    public synchronized void unsubscribe(Object owner, String modId)
    {
        // Owners are matched by identity, so passing null removes that mod's listeners subscribed
        // without an owner.
        listeners.removeIf(l -> l.owner == owner && l.modId.equals(modId));
    }

    public void invoke(T event)
    {
        List<Listener<T>> copy;
        synchronized (this)
        {
            // The list is copied under the lock so listeners run without holding it; subscribing
            // or unsubscribing during invoke applies from the next invoke.
            copy = new ArrayList<>(listeners);
        }
        for (Listener<T> l : copy)
        {
            try
            {
                l.consumer.accept(event);
            }
            catch (Throwable t)
            {
                Journeymap.getLogger().error("Event listener of {} failed: {}", l.modId, t.toString(), t);
            }
        }
    }
}
