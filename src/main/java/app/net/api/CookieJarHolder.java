/*
 * Holds one process-wide cookie jar that caches cookies in memory and persists them to
 * SharedPreferences.
 */
package app.net.api;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.talrevo.base.ybase.YBastApp;

public final class CookieJarHolder {

    public static final CookieJarHolder INSTANCE = new CookieJarHolder();

    public final PersistentCookieJar getCookieJar() {
        return cookieJar;
    }

    /**
     * YBastApp.appContext must already be set when this class is first loaded, because this static
     * initializer reads it.
     */
    public static final SharedPrefsCookiePersistor cookiePersistor = new SharedPrefsCookiePersistor(YBastApp.appContext);
    public static final PersistentCookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(), cookiePersistor);
}
