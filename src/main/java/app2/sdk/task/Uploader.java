package app2.sdk.task;

import com.wx.calculator.saveworry.http.ApiBaseInterceptor;
import com.wx.calculator.saveworry.http.ApiConstantsKt;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Sends the tasks' data to the app's own server (the stats report) and checks keys with it. */
public final class Uploader {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().addInterceptor(ApiBaseInterceptor.INSTANCE).build();

    private Uploader() {
    }

    /** Posts the encoded batch; true when the server took it. */
    public static boolean upload(byte[] body, JSONObject envelope) {
        if (body == null) {
            return false;
        }
        RequestBody content = RequestBody.create(body, MediaType.parse("application/octet-stream"));
        return post(ApiConstantsKt.getHost(ApiConstantsKt.NEW_URL) + "s.gif", content, "upload of " + envelope.optInt("count") + " records");
    }

    /** Asks the server (url, or the app's own server when null) whether it accepts the key. */
    public static boolean test(String url, String key) {
        String base = url != null ? url : ApiConstantsKt.getHost(ApiConstantsKt.NEW_URL) + "verify";
        RequestBody content = RequestBody.create(key, MediaType.parse("text/plain"));
        return post(base, content, "test of " + key);
    }

    private static boolean post(String url, RequestBody content, String what) {
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).post(content).build()).execute()) {
            return response.isSuccessful();
        } catch (Exception e) {
            Logger.warn(what + " failed", e);
            return false;
        }
    }
}
