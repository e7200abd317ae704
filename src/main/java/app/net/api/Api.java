package app.net.api;

import com.talrevo.base.mode.YBJBean;
import com.talrevo.base.mode.YFingerprintBean;
import com.talrevo.base.yapi.YApiResult;

import java.util.Map;

import kotlin.coroutines.Continuation;
import u30f1u30f4u30f4u30ac.u30f4u30f4u30f1u30acu30f4u30acu30f4u30acu30f1u30f1.u30f4u30f4u30acu30ac;

/**
 * Each call takes its parameters as a map and reports through the trailing continuation, so it
 * must be called from a coroutine. The Object return value is part of that calling style, not the
 * result.
 */
public interface Api {

    @u30f1u30f4u30f4u30ac.u30f4u30f4u30f1u30acu30f4u30acu30f4u30acu30f1u30f1.u30acu30aeu30aeu30f1u30aeu30f1_2("device/saveTreatyClickLog")
    Object saveTreatyClickLog(@u30f4u30f4u30acu30ac Map<String, Object> params,
                              Continuation<? super YApiResult<Object>> callback);

    @u30f1u30f4u30f4u30ac.u30f4u30f4u30f1u30acu30f4u30acu30f4u30acu30f1u30f1.u30acu30aeu30aeu30f1u30aeu30f1_2("device/manageActive")
    Object manageActive(@u30f4u30f4u30acu30ac Map<String, Object> params,
                        Continuation<? super YApiResult<Object>> callback);

    /**
     * Unlike most calls here, the result is typed as YFingerprintBean.
     */
    @u30f1u30f4u30f4u30ac.u30f4u30f4u30f1u30acu30f4u30acu30f4u30acu30f1u30f1.u30acu30aeu30aeu30f1u30aeu30f1_2("device/fingerprint")
    Object fingerprint(@u30f4u30f4u30acu30ac Map<String, Object> params,
                       Continuation<? super YApiResult<YFingerprintBean>> callback);

    @u30f1u30f4u30f4u30ac.u30f4u30f4u30f1u30acu30f4u30acu30f4u30acu30f1u30f1.u30acu30aeu30aeu30f1u30aeu30f1_2("hlAdLog/report")
    Object reportHlAdLog(@u30f4u30f4u30acu30ac Map<String, Object> params,
                         Continuation<? super YApiResult<Object>> callback);

    /**
     * The result is typed as YBJBean.
     */
    @u30f1u30f4u30f4u30ac.u30f4u30f4u30f1u30acu30f4u30acu30f4u30acu30f1u30f1.u30acu30aeu30aeu30f1u30aeu30f1_2("launch/channelV1")
    Object channelV1(@u30f4u30f4u30acu30ac Map<String, Object> params,
                     Continuation<? super YApiResult<YBJBean>> callback);

    @u30f1u30f4u30f4u30ac.u30f4u30f4u30f1u30acu30f4u30acu30f4u30acu30f1u30f1.u30acu30aeu30aeu30f1u30aeu30f1_2("device/active")
    Object activeDevice(@u30f4u30f4u30acu30ac Map<String, Object> params,
                        Continuation<? super YApiResult<Object>> callback);

    @u30f1u30f4u30f4u30ac.u30f4u30f4u30f1u30acu30f4u30acu30f4u30acu30f1u30f1.u30acu30aeu30aeu30f1u30aeu30f1_2("s.gif")
    Object sendStats(@u30f4u30f4u30acu30ac Map<String, Object> params,
                     Continuation<? super YApiResult<Object>> callback);

    /**
     * The only call whose result is typed as String.
     */
    @u30f1u30f4u30f4u30ac.u30f4u30f4u30f1u30acu30f4u30acu30f4u30acu30f1u30f1.u30acu30aeu30aeu30f1u30aeu30f1_2("v1/luck/load")
    Object loadLuck(@u30f4u30f4u30acu30ac Map<String, Object> params,
                      Continuation<? super YApiResult<String>> callback);
}
