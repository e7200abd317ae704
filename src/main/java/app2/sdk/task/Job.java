/*
 * Abstract job contract that pairs shared state (preferences, cache, config, key sets, retry
 * count) with hooks for eligibility, expiry, timing, payload building, response and result
 * handling, all supplied by subclasses.
 */
package app2.sdk.task;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONObject;

import app2.sdk.core.Cache;

public abstract class Job {

    // Long-term storage
    public SharedPreferences prefs;

    public Cache cache;

    public volatile JSONObject config;

    public int retryCount;

    /**
     * Volatile covers only the field reference, so a replaced set is seen across threads but
     * changes to its contents are not synchronized.
     */
    public volatile HashSet<String> seenKeys;

    public HashSet<String> blockedKeys;

    public HashSet<String> pendingKeys;

    public abstract boolean isEligible();

    public abstract boolean hasPending(ArrayList<Record> data);

    public abstract boolean isExpired();

    public abstract void onResponse(JSONObject response);

    public abstract long getTimeoutMs();

    public abstract long getPeriodMs();

    public abstract String getTag();

    public abstract JSONObject buildPayload();

    public abstract void storeResult(JSONObject result);

    public abstract ArrayList<Record> filterRecords(ArrayList<Record> records);

}
