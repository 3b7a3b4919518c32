package appcore.tools.util

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.permission.util.getAppList
import app.permission.util.loadInter

/**
 * Both popups hand block to loadInter unchanged.
 */
object AppUtils {
    fun getRunningApps(activity: FragmentActivity) = activity.getAppList()

    // Ad gates: the block runs at once, as loadInter does.
    fun showPopup(activity: Activity, block: () -> Unit) = activity.loadInter(block)

    fun showPopupThen(activity: Activity, block: () -> Unit) = activity.loadInter(block)
}
