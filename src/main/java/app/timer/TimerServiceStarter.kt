/*
 * Starts TimerService, using startForegroundService on Android O and later and startService on
 * older versions.
 */
@file:JvmName("TimerServiceStarter")

package app.timer

import android.content.Context
import android.content.Intent
import android.os.Build
import com.quamerel.timer.ui.TimerService

/**
 * 启动计时服务
 */
fun startTimerService(context: Context) {
    // From Android O the service started this way is expected to call startForeground promptly.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        context.startForegroundService(Intent(context, TimerService::class.java))
    } else {
        context.startService(Intent(context, TimerService::class.java))
    }
}
