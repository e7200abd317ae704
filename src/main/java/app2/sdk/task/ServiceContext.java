package app2.sdk.task;

import android.content.Context;

import app2.sdk.core.Cache;

/** What the tasks of one service share: its cache over the app context. */
public class ServiceContext {

    public final Cache cache;

    public ServiceContext(Context context) {
        this.cache = new Cache(context);
    }
}
