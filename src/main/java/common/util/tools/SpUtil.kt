/*
 * Reads and writes ints through the shared SpUtils instance.
 */
package common.util.tools

import lib.core.util.SpUtils

object SpUtil {
    fun getInt(key: String) = SpUtils.getInstance().getInt(key)
    fun putInt(key: String, value: Int) = SpUtils.getInstance().put(key, value)
}
