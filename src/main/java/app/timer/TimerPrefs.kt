/*
 * Keeps timer data through SpHelper under fixed keys, and cancels timer notifications by id. The
 * timer state is stored as the JSON of a TimerStateWrapper built with the polymorphic gson from
 * TimerGson, so saveTimerState and loadTimerState depend on the same registered subtypes to
 * round-trip.
 */
package app.timer

import android.app.NotificationManager
import android.content.Context
import android.text.TextUtils
import app.timer.gson.TimerStateWrapper
import app.timer.gson.gson
import app.util.SpHelper
import com.gsjjej.jsshsjj.App
import com.core.ui.timer.TimerState

object TimerPrefs {

    /**
     * 获取计时秒数
     */
    fun getTimerSeconds(): Int =
            SpHelper.getInt("timer_seconds")

    /**
     * 保存计时秒数
     */
    fun setTimerSeconds(seconds: Int) =
            SpHelper.setInt("timer_seconds", seconds)

    /**
     * 保存倒计时
     */
    fun setCountdown(countdown: Int) =
            SpHelper.setInt("timer_countdown", countdown)

    /**
     * 保存计时器状态
     */
    fun saveTimerState(state: TimerState) =
            SpHelper.setString("timer_state", gson.toJson(TimerStateWrapper(state)))


    /**
     * 删除通知
     */
    fun cancelNotification(notifyId: Int) =
            (App.instance.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                    .cancel(notifyId)

    /**
     * 读取计时器状态
     */
    fun loadTimerState(): TimerState =
            SpHelper.getString("timer_state").let {
                // A missing or empty stored value means nothing was saved yet, so the state falls
                // back to Idle instead of being parsed.
                if (TextUtils.isEmpty(it)) {
                    TimerState.Idle
                } else {
                    // The wrapper is dropped so callers get the concrete subtype that was saved.
                    gson.fromJson<TimerStateWrapper>(it, TimerStateWrapper::class.java).state
                }
            }

    /**
     * 保存计时器结束状态
     */
    fun setTimerEnd(isEnd: Boolean) =
            SpHelper.setBoolean("timer_end", isEnd)

    /**
     * 是否是计时器结束状态
     */
    fun isTimerEnd(): Boolean =
            SpHelper.getBoolean("timer_end")

}
