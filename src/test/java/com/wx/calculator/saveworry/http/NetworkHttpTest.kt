/*
 * StubServer is started fresh before each test and stopped after it. Calls go through
 * RetrofitClient, built for the NEW_URL or RATE_URL host type, or through RemoteDataSource and the
 * repositories on top of it. Each test checks the parsed result and, where it matters, the
 * requests that the server recorded under hits. runBlocking runs the suspend calls on the test
 * thread, so the assertions see finished results.
 */
package com.wx.calculator.saveworry.http

import app2.calculator.core.data.repository.FeedbackRepository
import app2.calculator.core.data.repository.MainRepository
import app2.calculator.core.data.repository.CameraRepositoryLM
import com.google.gson.Gson
import com.wx.calculator.saveworry.bean.FeedbackBean
import com.wx.calculator.saveworry.bean.UpdateInfoBean
import com.wx.calculator.saveworry.bean.UpdateRequest
import com.wx.calculator.saveworry.bean.base.ResultData
import com.wx.calculator.saveworry.repository.datasource.RemoteDataSource
import java.awt.image.BufferedImage
import java.io.File
import java.io.IOException
import java.util.Base64
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.server.StubServer

/** The app's Retrofit client, its data source and repositories against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class NetworkHttpTest {
    private lateinit var server: StubServer

    @Before
    fun start() {
        server = StubServer.start()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun bothHostsReachTheServerWithTheCommonHeaders() = runBlocking {
        val currency = RetrofitClient(NEW_URL).service.getCurrencyList()
        assertTrue(currency.data!!.any { it.code == "CNY" })
        // single() also asserts that exactly one request reached that path.
        val headers = server.hits("/ntyyap/agmbrv/currencyConfig/getList.json").single().headers
        assertEquals("sxjsq", headers.getFirst("reqAppSource"))
        // Each header name is passed as the assertion message, so a failure names the missing
        // header.
        for (name in listOf("brand", "reqtime", "appver", "reqimei", "channel")) assertTrue(name, headers.containsKey(name))
        val params = mapOf<String, Any>("from" to "USD", "to" to "CNY", "amount" to 100)
        // On the rate host, 100 USD to CNY must come back as the string "710.00".
        assertEquals("710.00", RetrofitClient(RATE_URL).service.postExchangeRate(params).result!!.camount)
    }

    @Test
    fun hostTypesAndApiData() {
        assertEquals(BaseRateUrl, getHost(RATE_URL))
        assertTrue(getHost(NEW_URL).startsWith("https://"))
        // Only the two known host types map to a URL. Any other, such as 3, ends in
        // UninitializedPropertyAccessException.
        assertThrows(UninitializedPropertyAccessException::class.java) { getHost(3) }
        // apiData hands back the data only for code 200. For example, code 201 with "busy" throws
        // ApiException carrying that same code and message.
        assertEquals("x", ApiResult(200, "ok", "x").apiData())
        val e = assertThrows(ApiException::class.java) { ApiResult(201, "busy", "x").apiData() }
        assertEquals(201, e.code)
        assertEquals("busy", e.message)
    }

    @Test
    fun feedbackAndUpdateThroughTheRepositories() = runBlocking {
        val sent = FeedbackRepository(RemoteDataSource()).feedback(FeedbackBean("好用", "13800000000"))
        assertEquals(ResultData.Success("ok"), sent)
        // The request body must contain the contact value given in FeedbackBean.
        assertTrue(server.hits("/ntyyap/agmbrv/feedback/add.json").single().body.contains("13800000000"))
        val request = UpdateRequest().apply { appSource = "sxjsq"; channelName = "c"; configKey = "version_message_info" }
        val update = (MainRepository(RemoteDataSource()).getUpdate(request) as ResultData.Success).data!!
        assertEquals(1, update.status)
        // configValue holds JSON text, which is parsed on its own with Gson into UpdateInfoBean.
        assertEquals("9.9.9", Gson().fromJson(update.configValue, UpdateInfoBean::class.java).versionId)
        request.configKey = "unknown"
        // For a config key the server does not know, the data source returns an Error wrapping an
        // IOException rather than throwing.
        assertTrue((RemoteDataSource().getUpdateStatu(request) as ResultData.Error).exception is IOException)
    }

    @Test
    fun safeApiCallTurnsAFailedCallIntoError() = runBlocking {
        // The server is stopped first and its address is then set as app.api.base. The next call
        // therefore hits a closed port and must fail with an IOException.
        server.stop()
        System.setProperty("app.api.base", server.baseUrl)
        val result = RemoteDataSource().feedback(FeedbackBean("a", "1"))
        assertTrue(result.toString(), (result as ResultData.Error).exception is IOException)
        // A new server is started so that @After has one to stop.
        server = StubServer.start()
    }

    @Test
    fun pictureTranslationHandsThePictureBack() = runBlocking {
        val token = RetrofitClient(NEW_URL).service.getToken().access_token!!
        // Both form fields are plain text parts with no media type.
        val fields = hashMapOf("from" to "en".toRequestBody(null), "to" to "zh".toRequestBody(null))
        // The upload part is named "image" and keeps the file's own name.
        fun part(file: File) = MultipartBody.Part.createFormData("image", file.name, file.asRequestBody(null))
        val photo = File.createTempFile("photo", ".png")
        // A 4×4 RGB PNG is written as the photo.
        ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", photo)
        val repository = CameraRepositoryLM(RemoteDataSource())
        val done = (repository.translate(token, fields, part(photo)) as ResultData.Success).data!!
        // The result must carry the uploaded bytes back as Base64 in pasteImg, together with the
        // target language.
        assertEquals(Base64.getEncoder().encodeToString(photo.readBytes()), done.pasteImg)
        assertEquals("zh", done.to)
        val text = File.createTempFile("note", ".txt").apply { writeText("no picture") }
        // A text file uploaded in the same part gives an ErrorMessage, not an exception.
        assertEquals(ResultData.ErrorMessage("no picture in the upload"), repository.translate(token, fields, part(text)))
    }
}
