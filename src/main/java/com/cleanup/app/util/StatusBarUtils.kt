/*
 * A thin wrapper over the shared StatusBarUtils: adjustTopBar forwards a view to adjustTitleBar,
 * and setDarkText forwards darkIcons to setStatusBarLight.
 */
package com.cleanup.app.util

import android.app.Activity
import android.content.Context
import android.view.View
import app.permission.util.StatusBarUtils as Bar

object StatusBarUtils {
    fun adjustTopBar(context: Context, view: View) = Bar.adjustTitleBar(context, view)
    fun setDarkText(activity: Activity, darkIcons: Boolean) = Bar.setStatusBarLight(activity, darkIcons)
}
