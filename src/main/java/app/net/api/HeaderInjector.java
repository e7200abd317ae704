/*
 * Builds a copy of an OkHttp request with extra headers added, and leaves the caller to call
 * build().
 */
package app.net.api;

import java.util.Map;
import java.util.Objects;

import okhttp3.Request;

public final class HeaderInjector {

    public static final HeaderInjector INSTANCE = new HeaderInjector();

    // Copies the request, adding the given headers and keeping its method and body
    public Request.Builder addHeaders(Request request, Map<String, ?> headMap) {
        Request.Builder builder = request.newBuilder();
        if (headMap.size() > 0) {
            for (String key : headMap.keySet()) {
                // addHeader appends rather than replaces, so a name already on the request keeps
                // both values; a null map value throws NullPointerException.
                builder.addHeader(key, String.valueOf(Objects.requireNonNull(headMap.get(key))));
            }
        }
        builder.method(request.method(), request.body());
        return builder;
    }
}
