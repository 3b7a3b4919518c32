/*
 * Reads the installed app's versionName from its own package info through the App context.
 */
package app.common.util

import com.core.app.App

object AppUtils {
    /** The manifest's versionName, e.g. "1.0.0". */
    fun getAppVersionName(): String {
        val context = App.getContext()
        // A null versionName is returned as an empty string.
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }
}
