/*
 * Declares a Retrofit service in which each method POSTs a string-keyed map as the request body to
 * a relative path. The parsed ApiResult is delivered through a Kotlin continuation, so callers use
 * these methods as suspending functions. The paths resolve against the base URL of the client that
 * builds the service.
 */
package app.net.api;

import com.talrevo.base.mode.YBJBean;
import com.talrevo.base.mode.YFingerprintBean;
import com.wx.calculator.saveworry.http.ApiResult;

import java.util.Map;

import kotlin.coroutines.Continuation;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface Api {

    /**
     * Each method returns Object because a Kotlin suspend function compiles to a method that takes
     * the continuation last and returns either its result or a suspension marker.
     */
    @POST("device/saveTreatyClickLog")
    Object saveTreatyClickLog(@Body Map<String, Object> params,
                              Continuation<? super ApiResult<Object>> callback);

    @POST("device/manageActive")
    Object manageActive(@Body Map<String, Object> params,
                        Continuation<? super ApiResult<Object>> callback);

    /**
     * Unlike most calls here, the payload of this one is decoded into a bean rather than left as
     * Object.
     */
    @POST("device/fingerprint")
    Object fingerprint(@Body Map<String, Object> params,
                       Continuation<? super ApiResult<YFingerprintBean>> callback);

    @POST("hlAdLog/report")
    Object reportHlAdLog(@Body Map<String, Object> params,
                         Continuation<? super ApiResult<Object>> callback);

    @POST("launch/channelV1")
    Object channelV1(@Body Map<String, Object> params,
                     Continuation<? super ApiResult<YBJBean>> callback);

    @POST("device/active")
    Object activeDevice(@Body Map<String, Object> params,
                        Continuation<? super ApiResult<Object>> callback);

    @POST("s.gif")
    Object sendStats(@Body Map<String, Object> params,
                     Continuation<? super ApiResult<Object>> callback);

    @POST("v1/luck/load")
    Object loadLuck(@Body Map<String, Object> params,
                      Continuation<? super ApiResult<String>> callback);
}
