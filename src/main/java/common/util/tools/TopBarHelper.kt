/*
 * applyTo forwards a view to the shared adjustTitleBar, and onCreated always calls
 * setStatusBarLight with false.
 */
package common.util.tools

import android.app.Activity
import android.view.View
import app.permission.util.StatusBarUtils as Bar

object TopBarHelper {
    fun applyTo(activity: Activity, view: View) = Bar.adjustTitleBar(activity, view)
    fun onCreated(activity: Activity) = Bar.setStatusBarLight(activity, false)
}
