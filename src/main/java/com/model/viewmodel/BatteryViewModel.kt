/*
 * Registers a receiver for the battery-changed broadcast when the view model is created and
 * unregisters it in onCleared, so updates last exactly as long as the view model. Because this
 * broadcast is sticky, the current state arrives at registration. Each broadcast then posts a
 * percentage to batteryInfo and a plugged flag to connectStatus.
 */
package com.model.viewmodel

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

/** Battery level and charger state from the battery broadcast. */
class BatteryViewModel(application: Application) : AndroidViewModel(application) {
    class BatteryInfo(val percent: Int)
    class ConnectStatus(val isConnected: Boolean)

    val batteryInfo = MutableLiveData<BatteryInfo>()
    val connectStatus = MutableLiveData<ConnectStatus>()

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
            val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
            // Level is scaled to 0–100 with integer division: level 45 of scale 50 gives 90, and
            // missing extras (0 and 100) give 0. setValue needs the main thread, which is where a
            // receiver registered without a Handler runs.
            batteryInfo.value = BatteryInfo(level * 100 / scale)
            // Any nonzero EXTRA_PLUGGED value, whether AC, USB or wireless, counts as connected.
            connectStatus.value = ConnectStatus(intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0)
        }
    }

    init {
        application.registerReceiver(receiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
    }

    override fun onCleared() {
        getApplication<Application>().unregisterReceiver(receiver)
    }
}
