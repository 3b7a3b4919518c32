/*
 * Forwards a boolean write to put() on the shared SpUtils instance.
 */
package lib.core.util

object SpWriter {
    fun putBoolean(key: String, value: Boolean) = SpUtils.getInstance().put(key, value)
}
