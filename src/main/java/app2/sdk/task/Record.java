/*
 * One event name with its parameters, written out as a JSON object when Snapshot builds an upload.
 */
package app2.sdk.task;

import org.json.JSONException;
import org.json.JSONObject;

/** One recorded event: its name and its parameters. */
public class Record {

    public final String name;

    public final JSONObject params;

    public Record(String name, JSONObject params) {
        this.name = name;
        this.params = params;
    }

    /**
     * params goes in as given; with org.json a null params leaves that key out.
     */
    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("name", name).put("params", params);
    }
}
