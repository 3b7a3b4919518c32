package app.device.util

import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import com.gsjjej.jsshsjj.App

/** Battery temperature in °C from the sticky battery broadcast; once lowered, the lowered value is kept. */
class BatteryInfo private constructor() {
    /**
     * Stays null until decreaseTemperature sets it; no member sets it back to null.
     */
    private var lowered: Float? = null

    /**
     * EXTRA_TEMPERATURE is in tenths of a degree, so 312 becomes 31.2; a missing broadcast reads
     * as 0.
     */
    fun getTemperature(): Float = lowered ?: (App.getContext()
        .registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        ?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) ?: 0) / 10f

    fun decreaseTemperature(target: Float) {
        lowered = target
    }

    companion object {
        private val instance = BatteryInfo()
        fun getInstance() = instance
    }
}
