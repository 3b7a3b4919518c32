/*
 * setHeaderView forwards a view to the shared adjustTitleBar, and setLightMode forwards darkIcons
 * to setStatusBarLight.
 */
package core.util.helper

import android.app.Activity
import android.content.Context
import android.view.View
import app.permission.util.StatusBarUtils as Bar

object BarHelper {
    fun setHeaderView(context: Context, view: View) = Bar.adjustTitleBar(context, view)
    fun setLightMode(activity: Activity, darkIcons: Boolean) = Bar.setStatusBarLight(activity, darkIcons)
}
