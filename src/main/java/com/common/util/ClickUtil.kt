/*
 * Binds a callback object to a view's clicks through the shared click extension.
 */
package com.common.util

import android.view.View
import app.permission.util.click

object ClickUtil {
    interface OnClickCallback { fun onClick() }

    fun setOnClick(view: View, callback: OnClickCallback) = view.click { callback.onClick() }
}
