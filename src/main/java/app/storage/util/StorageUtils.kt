/*
 * String reads and writes by key, both through the shared lib.core SpUtils instance.
 */
package app.storage.util

import lib.core.util.SpUtils

object StorageUtils {
    fun getString(key: String) = SpUtils.getInstance().getString(key)
    fun putString(key: String, value: String) = SpUtils.getInstance().put(key, value)
}
