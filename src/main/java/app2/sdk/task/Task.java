package app2.sdk.task;

import app2.sdk.core.Cache;

/**
 * A unit of background work run on a schedule: a subclass says how often it runs, how it retries
 * and what one run does. It works on the cache of the service it belongs to.
 */
public abstract class Task {

    public final Cache cache;

    /** Set once a run has done its work. */
    public volatile boolean active;

    public Task(ServiceContext context) {
        this.cache = context.cache;
    }

    public abstract boolean isPersistent();

    public abstract String getEventName();

    public abstract long getIntervalMs();

    public abstract long[] getRetryDelays();

    /** One run; true when it succeeded. */
    public abstract boolean perform();
}
