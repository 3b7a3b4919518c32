/*
 * Int reads and writes by key, each passed to the shared lib.core SpUtils instance.
 */
package app.base.util

import lib.core.util.SpUtils

object SpUtils {
    fun getInt(key: String) = SpUtils.getInstance().getInt(key)
    fun putInt(key: String, value: Int) = SpUtils.getInstance().put(key, value)
}
