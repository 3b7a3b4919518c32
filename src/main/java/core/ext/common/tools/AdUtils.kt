package core.ext.common.tools

import android.app.Activity
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.permission.util.getAppList
import app.permission.util.loadInterNative

/** Installed apps, activity-bound runs and the ad container stand-in (the container stays empty). */
object AdUtils {
    /**
     * max caps how many apps are returned.
     */
    fun getAppList(activity: FragmentActivity, max: Int) = activity.getAppList(max)

    fun runOnActivity(activity: Activity, block: () -> Unit) {
        // Work for a finishing or destroyed activity is dropped silently.
        if (!activity.isFinishing && !activity.isDestroyed) block()
    }

    fun showAd(activity: Activity, container: ViewGroup) = activity.loadInterNative(container)
}
