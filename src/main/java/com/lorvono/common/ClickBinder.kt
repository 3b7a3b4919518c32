/*
 * Binds a lambda to a view's clicks through the shared click extension.
 */
package com.lorvono.common

import android.view.View
import app.permission.util.click

object ClickBinder {
    fun bind(view: View, block: () -> Unit) = view.click { block() }
}
