/*
 * click binds an Action, a fun interface so a lambda fits, through the click extension.
 */
package app.common.util

import android.view.View
import app.permission.util.click

object ViewClicks {
    fun interface Action { fun onClick() }

    fun click(view: View, action: Action) = view.click { action.onClick() }
}
