/*
 * A foreground service that counts a reminder down. A Start or Resume event on EventBus sets the
 * seconds, name and ring flag. A Runnable on the main Handler then ticks once a second, saving
 * each Running state through TimerPrefs and updating one notification. At zero it marks the end in
 * TimerPrefs, shows the finished notification and posts Finished. Stopped cancels the tick and
 * drops the foreground notification. left, name and ring are touched only on the main thread,
 * through the MAIN-mode subscriber and the main-looper Handler.
 */
package com.quamerel.timer.ui

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat
import app.timer.TimerPrefs
import com.core.ui.timer.TimerState
import com.lq.clean.speed.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Counts a reminder down once a second on Start/Resume, keeping each state through TimerPrefs.
 */
class TimerService : Service() {
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Seconds still to count; count() sets it and each tick decrements it.
     */
    private var left = 0
    private var name = ""
    private var ring = false
    /**
     * Reposts itself every 1000 ms while time remains, and count() removes any pending copy first,
     * so at most one is ever queued.
     */
    private val tick = object : Runnable {
        override fun run() {
            // The decrement comes first. A Start of 3 shows 3, ticks to 2 and then 1, and finishes
            // on the third tick about three seconds in. A Start of 0 or less still finishes after
            // one second.
            left--
            if (left > 0) {
                TimerPrefs.saveTimerState(TimerState.Running(left))
                notify(left)
                handler.postDelayed(this, 1000)
            } else {
                // The end flag is saved before Finished is posted, so a subscriber handling
                // Finished already finds it in TimerPrefs.
                TimerPrefs.setTimerEnd(true)
                notify(0)
                EventBus.getDefault().post(TimerState.Finished)
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // On Android 8 and later, channels must exist before startForeground can post to them, and
        // creating an existing channel again changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannels(listOf(
                NotificationChannel(CHANNEL, "计时提醒", NotificationManager.IMPORTANCE_LOW),
                NotificationChannel(RING, "计时响铃", NotificationManager.IMPORTANCE_DEFAULT)))
        }
        // The foreground notification appears at once with the stored seconds, before any Start
        // event arrives, using the default title because name is still empty.
        startForeground(NOTIFY_ID, build(TimerPrefs.getTimerSeconds()))
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        // Removing the pending tick keeps the countdown from running on after the service is
        // destroyed.
        handler.removeCallbacks(tick)
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(state: TimerState) {
        // Start and Resume are handled the same way: both restart the count from their seconds,
        // and their flag, number and style are not used here. Paused, Running, Finished, Cancelled
        // and the other states change nothing.
        when (state) {
            is TimerState.Start -> count(state.seconds, state.name, state.ring)
            is TimerState.Resume -> count(state.seconds, state.name, state.ring)
            is TimerState.Idle -> TimerPrefs.saveTimerState(state)
            is TimerState.Stopped -> {
                // The tick is removed first, so no later run can save Running over the Stopped
                // state.
                handler.removeCallbacks(tick)
                TimerPrefs.saveTimerState(state)
                // Leaves the foreground state and removes its notification; the service itself
                // keeps running.
                stopForeground(true)
                TimerPrefs.cancelNotification(NOTIFY_ID)
            }
            else -> {}
        }
    }

    private fun count(seconds: Int, name: String, ring: Boolean) {
        // Clearing any pending tick first means a Start during a running count replaces that count
        // instead of adding a second countdown.
        handler.removeCallbacks(tick)
        this.name = name
        this.ring = ring
        left = seconds
        // The full value is saved and shown at once, so it appears before the first one-second
        // tick.
        TimerPrefs.saveTimerState(TimerState.Running(left))
        startForeground(NOTIFY_ID, build(left))
        handler.postDelayed(tick, 1000)
    }

    private fun notify(seconds: Int) =
        (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).notify(NOTIFY_ID, build(seconds))

    /**
     * The RING channel and the default sound are used only when ring is set and seconds is 0;
     * every other update goes to CHANNEL without sound. For example, with ring true, 5 s posts
     * silently on CHANNEL and 0 posts on RING with sound. setOnlyAlertOnce keeps the per-second
     * updates from alerting again.
     */
    private fun build(seconds: Int) = NotificationCompat.Builder(this, if (ring && seconds == 0) RING else CHANNEL)
        .setSmallIcon(R.mipmap.ic_launcher)
        .setContentTitle(name.ifEmpty { "计时提醒" })
        .setContentText(if (seconds > 0) "剩余${seconds}秒" else "计时结束")
        .setOnlyAlertOnce(seconds > 0)
        .setDefaults(if (ring && seconds == 0) NotificationCompat.DEFAULT_SOUND else 0)
        .build()

    companion object {
        // One id is shared by the foreground notification, every tick update and the cancel, so
        // each replaces the one before.
        const val NOTIFY_ID = 1001
        const val CHANNEL = "timer"
        const val RING = "timer_ring"
    }
}
