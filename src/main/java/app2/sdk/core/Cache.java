package app2.sdk.core;

import android.content.Context;

import java.util.UUID;

import app2.sdk.task.Snapshot;

/** What a service keeps in memory: the app context and the snapshot of records to upload. */
public class Cache {

    public final Context context;

    public final Snapshot snapshot = new Snapshot();

    public Cache(Context context) {
        this.context = context;
    }

    /** A new batch with its own tag. */
    public Batch batch() {
        return new Batch(UUID.randomUUID().toString());
    }
}
