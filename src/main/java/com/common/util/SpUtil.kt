/*
 * Reads booleans and writes any value through the shared SpUtils instance.
 */
package com.common.util

import lib.core.util.SpUtils

object SpUtil {
    fun getBoolean(key: String) = SpUtils.getInstance().getBoolean(key)
    fun put(key: String, value: Any) = SpUtils.getInstance().put(key, value)
}
