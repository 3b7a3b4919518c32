/*
 * setLayout forwards a view to the shared adjustTitleBar, and setVisible forwards darkIcons to
 * setStatusBarLight.
 */
package core.common.utils

import android.app.Activity
import android.content.Context
import android.view.View
import app.permission.util.StatusBarUtils as Bar

object StatusBarHelper {
    fun setLayout(context: Context, view: View) = Bar.adjustTitleBar(context, view)
    fun setVisible(activity: Activity, darkIcons: Boolean) = Bar.setStatusBarLight(activity, darkIcons)
}
