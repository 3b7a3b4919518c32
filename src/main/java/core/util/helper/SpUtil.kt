/*
 * Stores a boolean under key in the shared lib.core.util.SpUtils instance.
 */
package core.util.helper

object SpUtil {
    fun putBoolean(key: String, value: Boolean) = lib.core.util.SpUtils.getInstance().put(key, value)
}
