/*
 * Runs the network helpers against a local stub server. The two OAID callbacks must send their
 * reports carrying the cookies held in the shared jar, and HeaderInjector must build a copy of a
 * request with the added headers.
 */
package app.net.api

import app.cache.net.store.DirectOaidCallback
import app.cache.net.store.MapOaidCallback
import com.talrevo.base.ybase.YBastApp
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stub.server.StubServer

/** The Api client (NetworkModule, cookie jar, HeaderInjector) and the device reports. */
@RunWith(RobolectricTestRunner::class)
class NetworkApiTest {
    private lateinit var server: StubServer

    @Before
    fun start() {
        YBastApp.appContext = RuntimeEnvironment.getApplication()
        server = StubServer.start()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun oaidCallbacksSendTheReportsWithTheJarsCookies() = runBlocking {
        val url = server.baseUrl.toHttpUrl()
        // Stores a cookie for the stub server's address, so the later report to that host must
        // carry sid=abc.
        CookieJarHolder.cookieJar.saveFromResponse(url, listOf(Cookie.parse(url, "sid=abc; Max-Age=600")!!))
        DirectOaidCallback().onOaid("oaid-1")
        MapOaidCallback(mapOf("model" to "m1")).onOaid("oaid-2")
        // The reports arrive asynchronously, so the test polls every 20 ms until both paths were
        // hit and fails after five seconds.
        withTimeout(5000) {
            while (server.hits("/s.gif").isEmpty() || server.hits("/device/active").isEmpty()) delay(20)
        }
        // single also checks that exactly one stats report arrived.
        val stats = server.hits("/s.gif").single()
        assertTrue(stats.body, stats.body.contains("oaid-1"))
        assertEquals("sid=abc", stats.headers.getFirst("Cookie"))
        val active = server.hits("/device/active").single().body
        assertTrue(active, active.contains("oaid-2") && active.contains("m1"))
    }

    @Test
    fun headerInjectorCopiesTheRequestWithItsHeaders() {
        val request = Request.Builder().url("http://localhost/x").post("b".toRequestBody(null)).build()
        // Header values are turned into strings: 7 becomes "7".
        val copy = HeaderInjector.INSTANCE.addHeaders(request, mapOf("token" to 7)).build()
        assertEquals("7", copy.header("token"))
        assertEquals("POST", copy.method)
        // The copy keeps the method and the very same body object.
        assertSame(request.body, copy.body)
        // A null header value throws instead of being skipped.
        assertThrows(NullPointerException::class.java) { HeaderInjector.INSTANCE.addHeaders(request, mapOf("k" to null)) }
    }
}
