/*
 * A thin wrapper: applyPadding forwards a view to the shared adjustTitleBar, and setLightStatusBar
 * forwards darkIcons to setStatusBarLight.
 */
package com.lorvono.common

import android.app.Activity
import android.content.Context
import android.view.View
import app.permission.util.StatusBarUtils as Bar

object StatusBarUtils {
    fun applyPadding(context: Context, view: View) = Bar.adjustTitleBar(context, view)
    fun setLightStatusBar(activity: Activity, darkIcons: Boolean) = Bar.setStatusBarLight(activity, darkIcons)
}
