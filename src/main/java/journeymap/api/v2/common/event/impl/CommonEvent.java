package journeymap.api.v2.common.event.impl;

/**
 * Base of the events plugins receive. A cancellable event can be cancelled by a listener; the
 * poster reads {@link #isCancelled()} after posting.
 */
public abstract class CommonEvent
{
    /** The side an event was raised on. */
    public enum Side
    {
        Client, Server
    }

    private final boolean cancellable;
    /**
     * It becomes true only through cancel() on a cancellable event, and nothing sets it back to
     * false.
     */
    private boolean cancelled;

    protected CommonEvent(boolean cancellable)
    {
        this.cancellable = cancellable;
    }

    public boolean isCancelled()
    {
        return cancelled;
    }

    /** Cancels the event; an event that can't be cancelled ignores it. */
    public void cancel()
    {
        if (cancellable)
        {
            cancelled = true;
        }
    }
}
