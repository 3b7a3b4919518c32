/*
 * Divides by 1024 until the value is below 1024 or the unit reaches GB, then prints two decimals.
 * For example, 1536 gives "1.50KB" and 0 gives "0.00B".
 */
package com.lorvono.common.file

import java.util.Locale

object SizeFormatter {
    fun formatSize(size: Long): String {
        val units = arrayOf("B", "KB", "MB", "GB")
        var value = size.toDouble()
        var i = 0
        while (value >= 1024 && i < units.size - 1) {
            value /= 1024
            i++
        }
        return String.format(Locale.US, "%.2f%s", value, units[i])
    }
}
