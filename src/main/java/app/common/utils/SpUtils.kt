/*
 * Stores a string under a key in the shared lib.core SpUtils instance.
 */
package app.common.utils

object SpUtils {
    fun putString(key: String, value: String) = lib.core.util.SpUtils.getInstance().put(key, value)
}
