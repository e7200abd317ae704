/*
 * Abstract base for tasks that decide from a held record and a batch whether to run, then dispatch
 * records; tag and active are volatile so updates show across threads.
 */
package app2.sdk.task;

import android.os.Bundle;

import java.util.ArrayList;

public abstract class EventTask {

    public static class Session extends Stateful {

        private Session() {
        }

    }

    public volatile String tag;

    public volatile boolean active;

    public static Session session;

    public abstract boolean shouldRun(Record held,
                                      ArrayList<Record> batch);

    public Bundle makeBundle(long callTime, long delta) { throw null; }

    /**
     * True only for a Verifiable record whose isValid returns true; null or any other record gives
     * false.
     */
    public static boolean isVerified(Record payload) { return payload instanceof Verifiable && ((Verifiable) payload).isValid(); }

    public Outcome execute(Record held,
                           ArrayList<Record> records,
                           boolean inForeground) { throw null; }

    public abstract boolean isEnabled();

    public abstract void dispatch(Record record);

}
