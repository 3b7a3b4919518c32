/*
 * Stores a boolean under key in lib.core.util.SpUtils, which is fully qualified because this
 * object has the same name.
 */
package core.common.utils

object SpUtils {
    fun putBoolean(key: String, value: Boolean) = lib.core.util.SpUtils.getInstance().put(key, value)
}
