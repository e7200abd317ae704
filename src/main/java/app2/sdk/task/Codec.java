package app2.sdk.task;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

import app2.sdk.core.Phase;

/** Turns a payload into the bytes an upload sends. */
public final class Codec {

    private Codec() {
    }

    /** The payload with its batch tag, phase and package, as UTF-8 JSON, gzipped when asked. */
    public static byte[] encode(Context context, JSONObject payload, String tag, boolean gzip, Phase phase) {
        try {
            payload.put("tag", tag).put("phase", phase.name());
            if (context != null) {
                payload.put("package", context.getPackageName());
            }
            byte[] bytes = payload.toString().getBytes(StandardCharsets.UTF_8);
            if (!gzip) {
                return bytes;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (GZIPOutputStream zip = new GZIPOutputStream(out)) {
                zip.write(bytes);
            }
            return out.toByteArray();
        } catch (JSONException | IOException e) {
            Logger.warn("payload not encoded", e);
            return null;
        }
    }
}
