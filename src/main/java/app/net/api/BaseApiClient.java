package app.net.api;

import com.wx.calculator.saveworry.http.ApiBaseInterceptor;
import com.wx.calculator.saveworry.http.ApiConstantsKt;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the app's Api services on the app's own server (NEW_URL), which serves every host type
 * of the Api client. A subclass adds its settings to the OkHttp client in configure.
 */
public abstract class BaseApiClient {

    public abstract void configure(OkHttpClient.Builder builder);

    protected <T> T lazyApi(Class<T> service, int hostType) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(ApiBaseInterceptor.INSTANCE);
        configure(builder);
        return new Retrofit.Builder()
                .baseUrl(ApiConstantsKt.getHost(ApiConstantsKt.NEW_URL))
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }
}
