/*
 * Binds an EventClickListener to a view's clicks through the shared click extension, calling
 * onEventClick on each click.
 */
package core.common.utils

import android.view.View
import app.permission.util.click

object ClickUtils {
    interface EventClickListener { fun onEventClick() }

    fun bindClick(view: View, listener: EventClickListener) = view.click { listener.onEventClick() }
}
