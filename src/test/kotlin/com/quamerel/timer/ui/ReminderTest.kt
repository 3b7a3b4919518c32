/*
 * Robolectric tests for ReminderFragment, hosted in a bare AppCompatActivity. Each test gets a
 * fresh activity and fragment from the fields below, so no view state carries between tests. One
 * test drives a preset countdown through TimerService, checking TimerPrefs and the ongoing
 * notification. The others check EventBus registration across a view rebuild, the style picker's
 * result and how TimerPrefs stores each TimerState subtype.
 */
package com.quamerel.timer.ui

import android.Manifest
import android.app.NotificationManager
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.timer.TimerPrefs
import com.core.ui.timer.TimerState
import com.lq.clean.speed.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.greenrobot.eventbus.EventBus
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ReminderTest {
    private val app = RuntimeEnvironment.getApplication()
    private val a = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * The grant comes before the commit, so it is in place from the fragment's first lifecycle
     * call.
     */
    private val f = ReminderFragment().also {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        a.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
    }

    private fun <T : View> v(id: Int) = f.requireView().findViewById<T>(id)

    @Test
    fun presetStartCountsDownThenIdle() {
        // Builds the service from the intent the fragment started when it was added; only onCreate
        // runs here.
        val service = Robolectric.buildService(TimerService::class.java, shadowOf(app).nextStartedService).create()
        v<EditText>(R.id.et_name).setText("早 会 ")
        // The field drops whitespace, so the typed name reads back without spaces.
        assertEquals("早会", v<EditText>(R.id.et_name).text.toString())
        // Without a measure and layout pass the RecyclerView has no child views to click.
        val grid = v<RecyclerView>(R.id.rcv_time_item).apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }
        grid.getChildAt(1).performClick()
        v<View>(R.id.tv_ml_click).performClick()
        // The second preset starts a 10 s countdown.
        assertEquals(TimerState.Running(10), TimerPrefs.loadTimerState())
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        // Three seconds of main-looper time take the count from 10 to 7.
        assertEquals(TimerState.Running(7), TimerPrefs.loadTimerState())
        val nm = app.getSystemService(NotificationManager::class.java)
        assertEquals("剩余7秒", shadowOf(nm).getNotification(TimerService.NOTIFY_ID).extras.getString("android.text"))
        // The remaining 7 s reach zero, which marks the timer ended and saves Idle.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS)
        assertTrue(TimerPrefs.isTimerEnd())
        assertTrue(TimerPrefs.loadTimerState() is TimerState.Idle)
        service.destroy()
    }

    @Test
    fun viewRebuiltWhileFragmentLives() {
        a.supportFragmentManager.beginTransaction().detach(f).commitNow()
        // Detach destroys only the view and attach rebuilds it, so the same fragment instance must
        // still be subscribed.
        a.supportFragmentManager.beginTransaction().attach(f).commitNow()
        assertTrue(EventBus.getDefault().isRegistered(f))
    }

    @Test
    fun pickerReturnsStyle() {
        v<View>(R.id.rl_select_style).performClick()
        val asked = shadowOf(a).nextStartedActivityForResult.intent
        val picker = Robolectric.buildActivity(StyleSelectActivity::class.java, asked).setup().get()
        assertTrue(picker.findViewById<RadioButton>(R.id.rb_style_1).isChecked)
        picker.findViewById<View>(R.id.rb_style_3).performClick()
        // The picker's result is handed to the host activity by hand, as the test does not route
        // it automatically.
        shadowOf(a).receiveResult(asked, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        assertEquals("流光溢彩", v<TextView>(R.id.tv_style).text)
    }

    @Test
    fun savedStateReadsBackAsItsSubtype() {
        TimerPrefs.saveTimerState(TimerState.Paused(7))
        assertEquals(TimerState.Paused(7), TimerPrefs.loadTimerState())
        TimerPrefs.saveTimerState(TimerState.Stopped)
        assertTrue(TimerPrefs.loadTimerState() is TimerState.Stopped)
    }
}
