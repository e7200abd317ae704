/*
 * Each test drives one embedded component the way the platform would, by calling its lifecycle or
 * receiver method directly or by building it with Robolectric. It then checks the side effect: a
 * value read back through YMmkvUtils, a view's colour, a field, a log line, or a request that
 * StubServer recorded. The tests that reach the network start StubServer first and stop it in
 * finally, so a failing assertion still frees it. The Koin test builds its own container and does
 * not touch any global one.
 */
package com.talrevo.base

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.widget.FrameLayout
import app.client.domain.usecase.*
import app.client.ui.presentation.di.ViewModelModule
import app.client.ui.presentation.viewmodel.AnalyzeSpeechResultViewModel
import app.client.ui.presentation.viewmodel.ChartViewModel
import app.client.ui.presentation.viewmodel.SpeechInputViewModel
import app.client.ui.presentation.viewmodel.voice.VoiceInputViewModel
import app.core.device.info.DeviceInfoCollector
import app.di.service.ServiceA
import app.di.service.ServiceC
import app.di.service.common.ServiceB
import app.di.viewmodel.ServiceFactory2
import app.di.viewmodel.ServiceFactory3
import app.widget.pin.WidgetPinHelper
import app2.sdk.task.ActivatorTask
import app2.sdk.task.Record
import app2.sdk.task.ServiceContext
import app2.sdk.task.VerifyTask
import com.qw.soul.permission.InitProvider
import com.talrevo.base.ext.AppWgBroadcastReceiver
import com.talrevo.base.wget.YOWgActivity
import com.talrevo.base.ydeve.ASActivity
import com.talrevo.base.ydeve.ASVivoActivity
import com.talrevo.base.yuts.YMmkvUtils
import lib.permission.core.manager.PermissionManager
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import stub.server.StubServer

/** The permission guides, widget, pin receiver and provider; device info; the tasks and Koin definitions. Hidden keys are all "". */
@RunWith(RobolectricTestRunner::class)
class EmbeddedTest {
    /**
     * JUnit creates a new instance for every test method, so this holds the application of the
     * current test run.
     */
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun guidesCountFromZeroAndCloseOnTap() {
        YOWgActivity().onEnabled(app) // stores a boolean under the same hidden key, which a guide reads as the default
        // withIndex gives n = 0 for ASActivity and n = 1 for ASVivoActivity, so the expected
        // counter is 1 and then 2. Starts are therefore counted across both guide classes, not per
        // class.
        for ((n, cls) in listOf(ASActivity::class.java, ASVivoActivity::class.java).withIndex()) {
            // setup() drives the activity through create, start and resume, so the counter has
            // already been written when the assertion reads it.
            val activity = Robolectric.buildActivity(cls).setup().get()
            // getConfigValue("") is "0", so the first start stores 1 under the hidden key, the next one 2.
            assertEquals(n + 1, YMmkvUtils.getInt("", -1))
            // A tap anywhere on the root layout closes the guide, which is seen as isFinishing
            // becoming true.
            activity.findViewById<FrameLayout>(R.id.root).performClick()
            assertTrue(activity.isFinishing)
        }
    }

    @Test
    fun widgetEnabledUpdatedDisabledAndPinned() {
        val provider = YOWgActivity()
        // onEnabled is called by hand with no widget created yet, so only the stored flag is
        // checked at this point.
        provider.onEnabled(app)
        assertTrue(YMmkvUtils.getBoolean("", false))
        // The widget is created through the shadow AppWidgetManager, and its id is then used to
        // read back the views applied to it. The test expects their background to be the theme
        // colour.
        val id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(YOWgActivity::class.java,
            R.layout.yb_out_time_wg_layout_default_new)
        assertEquals(app.getColor(R.color.theme_color_0),
            (shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id).background as ColorDrawable).color)
        // onDisabled clears the flag that onEnabled set, and the next assertion reads it with a
        // default of true so that a missing value also fails.
        provider.onDisabled(app)
        assertFalse(YMmkvUtils.getBoolean("", true))
        // An intent with an unrelated action must leave the flag unset. Only the action from
        // WidgetPinHelper.getPinAction() sets it again.
        AppWgBroadcastReceiver().onReceive(app, Intent("other"))
        assertFalse(YMmkvUtils.getBoolean("", true))
        AppWgBroadcastReceiver().onReceive(app, Intent(WidgetPinHelper.getPinAction()))
        assertTrue(YMmkvUtils.getBoolean("", false))
    }

    @Test
    fun providerInitialisesPermissionManager() {
        // The host attaches its provider to the Application (Robolectric's controller would hand it a ContextImpl).
        InitProvider().attachInfo(app, null)
        // The activity is built only after the provider is attached, and the test expects that
        // activity to be the manager's top activity, so the order of these two steps matters.
        val activity = Robolectric.buildActivity(ASVivoActivity::class.java).setup().get()
        assertSame(activity, PermissionManager.getInstance().topActivity)
    }

    @Test
    fun deviceInfoRunsWithHiddenNames() {
        // Every key is the hidden "", so the map keeps one entry: the user agent the last runnable put.
        val map = DeviceInfoCollector.INSTANCE.collectPrimary("")
        assertEquals(1, map.size)
        assertNotNull(map[""])
        // The digest algorithm's name is hidden too: hashing any text fails with the (hidden, empty) message.
        val e = assertThrows(RuntimeException::class.java) { DeviceInfoCollector.INSTANCE.hashValue("seed") }
        assertEquals("", e.message)
        // Only the exception type is checked for collectSecondary, not its message.
        assertThrows(RuntimeException::class.java) { DeviceInfoCollector.INSTANCE.collectSecondary("seed") }
    }

    @Test
    fun activatorUploadsNonEmptySnapshotOnly() {
        val server = StubServer.start()
        try {
            val task = ActivatorTask(ServiceContext(app))
            // With an empty snapshot, perform reports false and sends nothing to /s.gif.
            assertFalse(task.perform())
            assertTrue(server.hits("/s.gif").isEmpty())
            // One record is added straight to the task's cached snapshot. After that, perform
            // returns true, marks the task active and uploads exactly once.
            task.cache.snapshot.records.add(Record("open", JSONObject().put("n", 1)))
            assertTrue(task.perform())
            assertTrue(task.active)
            assertEquals(1, server.hits("/s.gif").size)
        } finally {
            server.stop()
        }
    }

    @Test
    fun verifyAcceptsAKeyAndReportsAfterFourthFailureInARow() {
        val server = StubServer.start()
        try {
            // With a non-empty key, a single perform leaves the failure count at 0.
            val key = VerifyTask(ServiceContext(app), "key1")
            key.perform()
            assertEquals(0, key.failures)
            // The second task is given an empty key and counts a failure on each perform. The log
            // line beginning "verify  failed" (with two spaces) is expected only once the count
            // reaches 4.
            val task = VerifyTask(ServiceContext(app), "")
            repeat(3) { task.perform() }
            // Logs are read from the shadow log under the tag "app2.sdk". After three failures, no
            // line with that prefix may be there yet.
            assertTrue(ShadowLog.getLogsForTag("app2.sdk").none { it.msg.startsWith("verify  failed") })
            task.perform()
            assertEquals(4, task.failures)
            assertTrue(ShadowLog.getLogsForTag("app2.sdk").any { it.msg.startsWith("verify  failed") })
        } finally {
            server.stop()
        }
    }

    @Test
    fun koinDefinitionsResolve() {
        // koinApplication builds a standalone container that is not registered globally, so these
        // definitions do not outlive the test.
        val koin = koinApplication {
            modules(module {
                // ViewModelModule receives the module being built and adds its view-model
                // definitions to it. The single definitions that follow supply the use cases and
                // services those view models resolve.
                ViewModelModule(this)
                single { VoiceInputUseCase() }; single { SpeechToTextUseCase() }; single { TextParseUseCase() }
                single { AnalyzeSpeechResultUseCase() }; single { SaveTransactionUseCase() }
                single { GetCategoryEntityFlowUseCase() }; single { GetTransactionFlowUseCase() }; single { GetChartDataUseCase() }
                single { ServiceB() }
                // ServiceFactory2 and ServiceFactory3 are passed as the definition lambdas
                // themselves, so Koin calls them to build the services.
                single(definition = ServiceFactory2)
                single(definition = ServiceFactory3)
            })
        }.koin
        // assertSame proves that the view model received the very instance held by the single, not
        // a fresh use case.
        assertSame(koin.get<VoiceInputUseCase>(), koin.get<VoiceInputViewModel>().voiceInputUseCase)
        assertNotNull(koin.get<SpeechInputViewModel>())
        assertNotNull(koin.get<AnalyzeSpeechResultViewModel>())
        assertNotNull(koin.get<ChartViewModel>())
        // ServiceA and ServiceC must both share the one ServiceB single.
        assertSame(koin.get<ServiceB>(), koin.get<ServiceA>().serviceB)
        assertSame(koin.get<ServiceB>(), koin.get<ServiceC>().serviceB)
    }
}
