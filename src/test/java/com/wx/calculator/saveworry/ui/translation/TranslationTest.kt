/*
 * Robolectric tests for the photo translation flow, run against a local StubServer that each test
 * starts and stops, so its recorded hits always begin empty. A test builds LMTranslationActivity
 * either from the intent the tab started or directly through screen(), which passes a one-photo
 * LMPhotoAlbumBean and the auto to zh pair as extras. Work that finishes off the main thread is
 * awaited with idleUntil(), which alternates running the main looper with short sleeps;
 * translated() treats tv_save becoming visible as the sign that a result is on screen. Dialogs are
 * reached through ShadowDialog's latest dialog, so each step must open its dialog before reading
 * it.
 */
package com.wx.calculator.saveworry.ui.translation

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.os.Parcel
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.wx.calculator.saveworry.R
import com.wx.calculator.saveworry.ui.MainActivity
import com.wx.calculator.saveworry.ui.translation.dialog.CommonTipDialogLM2
import com.wx.calculator.saveworry.ui.translation.dialog.CommonTipDialogLM3
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stub.server.StubServer
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

/** The translation tab and LMTranslationActivity against the stand-in translation server. */
@RunWith(RobolectricTestRunner::class)
class TranslationTest {
    private lateinit var server: StubServer
    /**
     * This is read on each use, so it always gives the cache folder of the application under the
     * running test.
     */
    private val cache: File get() = RuntimeEnvironment.getApplication().cacheDir
    /**
     * This is the upload path of picture translation; its hits are counted and their multipart
     * bodies are searched.
     */
    private val pictrans = "/file/2.0/mt/pictrans/v1"

    @Before
    fun start() {
        server = StubServer.start()
    }

    @After
    fun stop() = server.stop()

    private fun picture(): File = File(cache, "photo.png").also {
        // The picture is a black 40×30 PNG; the first test later asserts that the shown
        // translation is 40×30 as well.
        ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", it)
    }

    private fun idleUntil(what: String, done: () -> Boolean) {
        // 400 rounds with a 25 ms sleep each allow about ten seconds of waiting before the test
        // fails.
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        fail("timed out waiting for $what")
    }

    /**
     * These three overloads make v() the same typed lookup on activities, views and dialogs; T
     * comes from the call site.
     */
    private fun <T : View> Activity.v(id: Int): T = findViewById(id)
    private fun <T : View> View.v(id: Int): T = findViewById(id)
    private fun <T : View> Dialog.v(id: Int): T = findViewById(id)
    private fun latest(): Dialog = ShadowDialog.getLatestDialog()

    /** Scrolls a wheel of the language dialog so that row [index] of its list is in the middle. */
    private fun pick(wheelId: Int, index: Int) {
        // The looper runs first so that a dialog that was just opened is laid out and its wheel
        // has a height.
        shadowOf(Looper.getMainLooper()).idle()
        val wheel = latest().v<WheelView>(wheelId)
        // The formula takes each row as a third of the wheel's height and puts row index-1 at the
        // top; for example, a 300 px wheel with index 2 scrolls to 100.
        wheel.scrollTo(0, (index - 1) * wheel.height / 3)
    }

    private fun screen(photo: File) = Robolectric.buildActivity(
        LMTranslationActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), LMTranslationActivity::class.java)
            .putExtra("photos", LMPhotoAlbumBean(path = photo.path, paths = mutableListOf(photo.path)))
            .putExtra("from", "auto").putExtra("to", "zh").putExtra("fromTxt", "自动检测").putExtra("toTxt", "中文")
    ).setup().get()

    private fun translated(screen: Activity) =
        idleUntil("the translated picture") { screen.v<View>(R.id.tv_save).visibility == View.VISIBLE }

    @Test
    fun translatesAPhotoPickedOnTheTab() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        main.v<View>(R.id.ll_five).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The fragment's view is read only after the looper has run, so the tab opened by ll_five
        // is attached.
        val tab = main.mineFragment!!.requireView()

        // Confirmed as it opens, the dialog gives auto -> English; "auto" is no target, so row 2 of
        // the target wheel is Chinese.
        tab.v<View>(R.id.ly_translation).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        latest().v<View>(R.id.tv_confirm).performClick()
        assertEquals("自动检测 英语", "${tab.v<TextView>(R.id.tv_form).text} ${tab.v<TextView>(R.id.tv_to).text}")
        tab.v<View>(R.id.ly_translation).performClick()
        pick(R.id.ry_to, 2)
        latest().v<View>(R.id.tv_confirm).performClick()
        assertEquals("中文", tab.v<TextView>(R.id.tv_to).text.toString())

        tab.v<View>(R.id.tv_choose_photo).performClick()
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        // The picker is answered with a file URI to a new PNG, and the tab reacts by starting
        // LMTranslationActivity.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture())))
        val started = shadowOf(main).nextStartedActivity
        assertEquals(LMTranslationActivity::class.java.name, started.component!!.className)

        val screen = Robolectric.buildActivity(LMTranslationActivity::class.java, started).setup().get()
        translated(screen)
        // One translation must make exactly one token request.
        assertEquals(1, server.hits("/oauth/2.0/token").size)
        val upload = server.hits(pictrans).single().body()
        // A multipart form value sits between the blank line after its part headers and the next
        // CRLF, so this finds the auto and zh values in the upload.
        assertTrue(upload.contains("\r\n\r\nauto\r\n") && upload.contains("\r\n\r\nzh\r\n"))
        val content = screen.v<ImageView>(R.id.iv_translation_content)
        val shown = (content.drawable as BitmapDrawable).bitmap
        assertEquals(40 to 30, shown.width to shown.height)
        // The scanning view is hidden once the result is shown.
        assertEquals(View.GONE, screen.v<View>(R.id.scanner_view).visibility)

        // A tap shows the original, the next the translation again; the hint names the next step.
        val hint = screen.v<TextView>(R.id.tv_qh)
        assertEquals("点击图片切换原图", hint.text.toString())
        content.performClick()
        assertEquals("点击图片切换译图", hint.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // taps within a second are dropped
        content.performClick()
        assertEquals("点击图片切换原图", hint.text.toString())
        // The second tap brings back the same bitmap object, not a new decode.
        assertSame(shown, (content.drawable as BitmapDrawable).bitmap)

        screen.v<View>(R.id.tv_save).performClick()
        // Saving must insert one image row whose _data file is not empty, and the screen then
        // closes.
        screen.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf("_data"), null, null, null)!!
            .use { assertTrue(it.count == 1 && it.moveToFirst() && File(it.getString(0)).length() > 0) }
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aNewLanguagePairTranslatesTheSamePhotoAgain() {
        val screen = screen(picture())
        translated(screen)
        screen.v<View>(R.id.ly_translation).performClick()
        // Row 3 of the target wheel is Japanese, which the upload carries as jp.
        pick(R.id.ry_to, 3)
        latest().v<View>(R.id.tv_confirm).performClick()
        assertEquals("日语", screen.v<TextView>(R.id.tv_to).text.toString())
        // tv_save is already visible from the first result, so the second upload is counted as
        // well.
        idleUntil("the second translation") {
            server.hits(pictrans).size == 2 && screen.v<View>(R.id.tv_save).visibility == View.VISIBLE
        }
        assertTrue(server.hits(pictrans)[1].body().contains("\r\n\r\njp\r\n"))
    }

    @Test
    fun noTextFoundShowsTheTipWhoseConfirmCloses() {
        // A .jpg file that holds plain text leads to the CommonTipDialogLM3 tip instead of a
        // result.
        val screen = screen(File(cache, "note.jpg").apply { writeText("no picture here") })
        idleUntil("the no-text tip") { ShadowDialog.getLatestDialog() is CommonTipDialogLM3 }
        assertEquals(
            "没有检测到您要翻译的文字，请确认拍摄文字清晰，语言方向正确",
            latest().v<TextView>(R.id.tv_content).text.toString()
        )
        // Without a result there is nothing to save.
        assertEquals(View.GONE, screen.v<View>(R.id.tv_save).visibility)
        latest().v<View>(R.id.tv_confirm).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun backAndRetakeAskFirst() {
        val screen = screen(picture())
        translated(screen)
        @Suppress("DEPRECATION") screen.onBackPressed()
        // The cast fails the test if back opens a different dialog type, and the retake step below
        // reads this same object.
        val tip = latest() as CommonTipDialogLM2
        assertEquals("返回将放弃已拍摄页面，确认返回吗？", tip.v<TextView>(R.id.tv_content).text.toString())
        tip.v<View>(R.id.tv_cancle).performClick()
        assertFalse(screen.isFinishing)
        // The same dialog serves the retake, with the retake's words.
        screen.v<View>(R.id.tv_agin_shoot).performClick()
        assertEquals("重拍替换将删除当前图片，确定重拍吗？", tip.v<TextView>(R.id.tv_content).text.toString())
        tip.v<View>(R.id.tv_confirm).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun photoAlbumBeanSurvivesAParcel() {
        // Each argument differs from the others, so a swapped or dropped field in the parcel
        // breaks equality.
        val bean = LMPhotoAlbumBean("a", true, false, "n", "t", "f", mutableListOf("p1", "p2"), "title")
        val parcel = Parcel.obtain()
        bean.writeToParcel(parcel, 0)
        // The parcel must be rewound before reading; otherwise createFromParcel would start at the
        // end of the written data.
        parcel.setDataPosition(0)
        assertEquals(bean, LMPhotoAlbumBean.CREATOR.createFromParcel(parcel))
    }
}
