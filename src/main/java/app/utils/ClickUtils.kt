/*
 * setOnClickListener binds an OnClickListener through the click extension of app.permission.util.
 */
package app.utils

import android.view.View
import app.permission.util.click

object ClickUtils {
    interface OnClickListener { fun onClick() }

    fun setOnClickListener(view: View, listener: OnClickListener) = view.click { listener.onClick() }
}
