/*
 * setHeaderLeftTitle only passes darkIcons on to the shared setStatusBarLight.
 */
package com.common.util

import android.app.Activity
import app.permission.util.StatusBarUtils as Bar

object LanguageUtil {
    fun setHeaderLeftTitle(activity: Activity, darkIcons: Boolean) = Bar.setStatusBarLight(activity, darkIcons)
}
