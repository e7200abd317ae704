package app2.sdk.task;

public final class Intervals {

    /** Waits before the first, second and third retry of a failed run. */
    public static final long[] RETRY_DELAYS = {30_000L, 60_000L, 300_000L};

    private Intervals() {
    }
}
