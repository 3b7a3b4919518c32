package core.common.utils

object VersionUtils {
    /** True when remote is a higher dotted version than current, compared number by number ("1.0.10" > "1.0.9"). */
    fun isNewer(current: String, remote: String): Boolean {
        // Parts that are not numbers count as 0.
        val a = current.split(".").map { it.trim().toIntOrNull() ?: 0 }
        val b = remote.split(".").map { it.trim().toIntOrNull() ?: 0 }
        // Missing parts count as 0, so "1.0" equals "1.0.0" and the result is false.
        for (i in 0 until maxOf(a.size, b.size)) {
            val x = a.getOrElse(i) { 0 }
            val y = b.getOrElse(i) { 0 }
            if (x != y) return y > x
        }
        return false
    }
}
