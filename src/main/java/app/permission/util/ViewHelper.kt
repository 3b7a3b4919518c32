/*
 * Binds a Callback to a view through the click extension of this package.
 */
package app.permission.util

import android.view.View

object ViewHelper {
    interface Callback { fun onClick() }

    fun addStateLessBgWithClick(view: View, callback: Callback) = view.click { callback.onClick() }
}
