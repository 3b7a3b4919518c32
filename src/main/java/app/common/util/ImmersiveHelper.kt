/*
 * Both calls go to StatusBarUtils: applyTopInfo adds the status bar height to the view's top
 * padding, and setFullScreen sets dark or light status bar icons by darkIcons.
 */
package app.common.util

import android.app.Activity
import android.content.Context
import android.view.View
import app.permission.util.StatusBarUtils as Bar

object ImmersiveHelper {
    fun applyTopInfo(context: Context, view: View) = Bar.adjustTitleBar(context, view)
    fun setFullScreen(activity: Activity, darkIcons: Boolean) = Bar.setStatusBarLight(activity, darkIcons)
}
