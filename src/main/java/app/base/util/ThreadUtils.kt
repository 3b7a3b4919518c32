/*
 * Runs a Runnable on the main thread: at once when already there, else posted to the main looper's
 * queue.
 */
package app.base.util

import android.os.Handler
import android.os.Looper

object ThreadUtils {
    fun runOnUiThread(runnable: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run() else Handler(Looper.getMainLooper()).post(runnable)
    }
}
