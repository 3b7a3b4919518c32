/*
 * Starts an activity of the given class from the given activity, using a plain explicit Intent.
 */
package com.cleanup.app.util

import android.app.Activity
import android.content.Intent

object ActivityHelper {
    fun startActivity(activity: Activity, cls: Class<*>) = activity.startActivity(Intent(activity, cls))
}
