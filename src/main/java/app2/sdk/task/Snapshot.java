package app2.sdk.task;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The records waiting for the next upload. */
public class Snapshot {

    public final List<Record> records = new ArrayList<>();

    public int count() {
        return records.size();
    }

    /** The records as one JSON object, or null when one of them cannot be written. */
    public JSONObject toJson() {
        try {
            JSONArray list = new JSONArray();
            for (Record record : records) {
                list.put(record.toJson());
            }
            return new JSONObject().put("count", records.size()).put("records", list);
        } catch (JSONException e) {
            Logger.warn("snapshot not written", e);
            return null;
        }
    }
}
