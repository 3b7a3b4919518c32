/*
 * Forwards the version-name lookup unchanged to app.common.util.AppUtils.
 */
package lib.core.util

object AppUtils {
    fun getVersionName() = app.common.util.AppUtils.getAppVersionName()
}
