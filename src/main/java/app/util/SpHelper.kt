/*
 * Paired get and set calls for int, string and boolean values, each on the same lib.core SpUtils
 * instance the other wrappers here use, so a key written through any of them reads back through
 * all.
 */
package app.util

import lib.core.util.SpUtils

object SpHelper {
    fun getInt(key: String) = SpUtils.getInstance().getInt(key)
    fun setInt(key: String, value: Int) = SpUtils.getInstance().put(key, value)
    fun getString(key: String) = SpUtils.getInstance().getString(key)
    fun setString(key: String, value: String) = SpUtils.getInstance().put(key, value)
    fun getBoolean(key: String) = SpUtils.getInstance().getBoolean(key)
    fun setBoolean(key: String, value: Boolean) = SpUtils.getInstance().put(key, value)
}
