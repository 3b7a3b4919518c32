/*
 * Boolean writes and the shared lib.core SpUtils instance; setFlag and putBoolean store
 * identically.
 */
package app.common.util

object SpUtils {
    /**
     * JvmStatic lets Java call SpUtils.getInstance() directly.
     */
    @JvmStatic
    fun getInstance() = lib.core.util.SpUtils.getInstance()
    fun setFlag(key: String, value: Boolean) = getInstance().put(key, value)
    fun putBoolean(key: String, value: Boolean) = getInstance().put(key, value)
}
