package app.net.api;

import kotlin.Lazy;
import kotlin.LazyKt;
import okhttp3.OkHttpClient;

/**
 * All instances share one cookie jar, and each creates its own service for its host type.
 */
public final class NetworkModule extends BaseApiClient {
    private final Lazy<Api> api;

    public final Api getApi() {
        return api.getValue();
    }
    
    public NetworkModule(final int hostType) {
        // The service for the given host type is created on first use
        this.api = LazyKt.lazy(() -> lazyApi(Api.class, hostType));
    }
    
    @Override
    public void configure(final OkHttpClient.Builder builder) {
        // Every client shares one process-wide jar, so stored cookies outlive any single instance.
        builder.cookieJar(CookieJarHolder.INSTANCE.getCookieJar());
    }
}
