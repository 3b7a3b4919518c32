package app.device.util

import android.app.Activity
import android.view.ViewGroup
import app.permission.util.loadInterNative
import app.permission.util.randomInt

object CommonUtils {
    /**
     * Passes both bounds to randomInt unchanged.
     */
    fun randomBetween(start: Int, end: Int) = randomInt(start, end)

    /** The ad container: it stays empty, as loadInterNative leaves it. */
    fun showPermission(activity: Activity, container: ViewGroup) = activity.loadInterNative(container)
}
