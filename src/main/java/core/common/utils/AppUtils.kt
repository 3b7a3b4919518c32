/*
 * Returns the app's version name from app.common.util.AppUtils.
 */
package core.common.utils

object AppUtils {
    fun getVersionName() = app.common.util.AppUtils.getAppVersionName()
}
