/*
 * Binds block to the view through the shared click extension from app.permission.util.
 */
package com.cleanup.app.util

import android.view.View
import app.permission.util.click

object ClickUtils {
    fun setOnClick(view: View, block: () -> Unit) = view.click { block() }
}
