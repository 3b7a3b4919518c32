/*
 * Binds a Listener object to a view's clicks through the shared click extension.
 */
package common.util.tools

import android.view.View
import app.permission.util.click

object ClickBinder {
    interface Listener { fun onClick() }

    fun bind(view: View, listener: Listener) = view.click { listener.onClick() }
}
