/*
 * Two single-method listener types with one setOnClick overload each; both bind through the click
 * extension of app.permission.util, so either type can be passed.
 */
package app.common.util

import android.view.View
import app.permission.util.click

object ClickUtils {
    interface OnClickCallback { fun onClick() }
    interface OnClickListener { fun onClick() }

    fun setOnClick(view: View, callback: OnClickCallback) = view.click { callback.onClick() }
    fun setOnClick(view: View, listener: OnClickListener) = view.click { listener.onClick() }
}
