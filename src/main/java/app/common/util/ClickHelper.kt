/*
 * Wraps a one-method OnClickListener in the click extension of app.permission.util to bind it to a
 * view.
 */
package app.common.util

import android.view.View
import app.permission.util.click

object ClickHelper {
    interface OnClickListener { fun onClick() }

    fun bindClick(view: View, listener: OnClickListener) = view.click { listener.onClick() }
}
