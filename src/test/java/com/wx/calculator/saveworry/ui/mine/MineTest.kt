/*
 * Tests the mine screen in Robolectric against StubServer: feedback checks and sending, the
 * privacy page, the update check, the forced-update dialog and two logout flows. Each test gets a
 * fresh server and an installed versionName of 1.0.0. Server replies arrive off the main thread,
 * so waitFor alternates running the main looper with real sleeps until a condition holds. Logout
 * timing is measured in virtual looper time.
 */
package com.wx.calculator.saveworry.ui.mine

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import app.calc.base.base.config.AppConstant
import com.wx.calculator.saveworry.R
import com.wx.calculator.saveworry.dialog.FxVersionDialog
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stub.server.StubServer

/** The "mine" screen against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class MineTest {
    /**
     * JUnit runs stopServer after each test even when it fails.
     */
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer.start()
        // 1.0.0 is below the server's 9.9.9, so by default the update check offers a dialog.
        setVersion("1.0.0")
    }

    @After
    fun stopServer() = server.stop()

    private fun idle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS)

    /** Lets the network answer reach the main thread. */
    private fun waitFor(done: () -> Boolean) {
        // Runs up to 100 rounds of 100 ms virtual time plus 50 ms real sleep, about 5 s of real
        // time, checking after each run of the looper.
        repeat(100) {
            idle()
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    /**
     * idle() lets posted startup work finish before a test taps anything.
     */
    private fun start() = Robolectric.buildActivity(
        MineActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MineActivity::class.java)
    ).setup().get().also { idle() }

    private fun latest(): Dialog? = ShadowDialog.getLatestDialog()

    private fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun setVersion(name: String) {
        val app = RuntimeEnvironment.getApplication()
        // Changes the versionName the package manager reports for this app, which the update check
        // reads.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = name
    }

    @Test
    fun feedbackIsCheckedThenSentAndTheScreenCloses() {
        val mine = start()
        mine.findViewById<View>(R.id.rl_feedback).performClick()
        idle()
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java, shadowOf(mine).nextStartedActivity).setup().get()
        val submit = feedback.findViewById<View>(R.id.tv_submit)
        val phone = feedback.findViewById<EditText>(R.id.et_phone)
        // The number is valid but the content is empty, and the content error is what shows.
        phone.setText("13812345678")
        submit.performClick()
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast())
        feedback.findViewById<EditText>(R.id.et_content).setText("按键音太轻")
        // The empty, 12-prefixed and ten-digit numbers each get the phone error, so no request
        // reaches the feedback endpoint.
        for (wrong in listOf("", "12812345678", "1381234567")) {
            phone.setText(wrong)
            submit.performClick()
            assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast())
        }
        idle()
        assertTrue(server.hits("/ntyyap/agmbrv/feedback/add.json").isEmpty())

        phone.setText("13812345678")
        submit.performClick()
        // The screen closes only after the server answers.
        waitFor { feedback.isFinishing }
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast())
        val body = server.hits("/ntyyap/agmbrv/feedback/add.json").single().body()
        // The body must carry both the content and the phone. The body is the failure message.
        assertTrue(body, body.contains("按键音太轻") && body.contains("13812345678"))
    }

    @Test
    fun privacyAgreementOpensItsPageFromTheAgreementConfig() {
        val mine = start()
        mine.findViewById<View>(R.id.rl_yszc).performClick()
        // The dialog appears only after the network answer.
        waitFor { latest()?.isShowing == true }
        assertEquals("隐私政策", latest()!!.text(R.id.tv_title))
        val web = latest()!!.findViewById<WebView>(R.id.web_view)
        // The expected page address is built on the server's base URL.
        assertEquals(server.baseUrl + "agreement/privacy_agreement", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun updateCheckShowsTheNewerVersionElseSaysAlreadyNewest() {
        val mine = start()
        mine.findViewById<View>(R.id.rl_update).performClick()
        waitFor { latest()?.isShowing == true }
        assertTrue(latest()!!.text(R.id.tv_title).contains("9.9.9"))
        assertEquals("修复已知问题", latest()!!.text(R.id.tv_content))
        latest()!!.findViewById<View>(R.id.tv_confirm).performClick()
        // Confirming starts an Intent whose data is the download address.
        assertEquals(server.baseUrl + "download/app.apk", shadowOf(mine).nextStartedActivity.dataString)
        latest()!!.dismiss()

        // 10.0.0 against 9.9.9 means "already newest" only if versions compare numerically. A
        // plain string compare would put "10" below "9".
        for (version in listOf("9.9.9", "10.0.0")) {
            setVersion(version)
            ShadowToast.reset()
            // Lets a second of virtual time pass so this tap is not dropped as a repeat.
            idle(1000) // a second tap within a second is dropped
            mine.findViewById<View>(R.id.rl_update).performClick()
            waitFor { ShadowToast.getTextOfLatestToast() != null }
            assertEquals("您已是最新版本", ShadowToast.getTextOfLatestToast())
            // latest() is still the dismissed dialog, so false means no new dialog opened.
            assertFalse(latest()!!.isShowing)
        }
    }

    @Test
    fun mustUpdateDialogCannotBeDismissed() {
        val mine = start()
        // With the last argument true, cancel is hidden, the dialog cannot be cancelled, and
        // confirming leaves it showing.
        FxVersionDialog(mine, "9.9.9", "必须更新", "https://example.invalid/app.apk", true).show()
        idle()
        val dialog = latest()!!
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.tv_cancle).visibility)
        assertFalse(shadowOf(dialog).isCancelable)
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
        assertEquals("https://example.invalid/app.apk", shadowOf(mine).nextStartedActivity.dataString)
        assertTrue(dialog.isShowing)
    }

    /** Taps [row], confirms each dialog, and checks the logout runs 3 s later, not before. */
    private fun logsOutAfterThreeSeconds(row: Int, vararg titles: String) {
        // Set first so the test can see logout clear it.
        AppConstant.getInstance().isProtected = true
        val mine = start()
        mine.findViewById<View>(row).performClick()
        for (title in titles) {
            idle()
            assertEquals(title, latest()!!.text(R.id.tv_title))
            latest()!!.findViewById<View>(R.id.tv_confirm).performClick()
        }
        assertTrue(ShadowToast.getTextOfLatestToast().contains("3s后将自动退出应用"))
        // Not finished at 2900 ms but finished at 3100 ms, which pins the delay between the two.
        idle(2900)
        assertFalse(mine.isFinishing)
        idle(200)
        assertTrue(mine.isFinishing)
        assertEquals(3, AppConstant.getInstance().restartMode)
        assertFalse(AppConstant.getInstance().isProtected)
    }

    /**
     * Unregistering asks twice, with the titles in this order. Revoking asks once.
     */
    @Test
    fun unregisterAfterTwoConfirmationsLogsOut() = logsOutAfterThreeSeconds(R.id.rl_account_unregist, "注销账号", "再次确认")

    @Test
    fun revokingTheAgreementLogsOut() = logsOutAfterThreeSeconds(R.id.rl_delete_user, "撤销协议")
}
