/*
 * Binds an OnClickListener object to a view's clicks through the shared click extension.
 */
package core.ui.helper

import android.view.View
import app.permission.util.click

object ClickHelper {
    interface OnClickListener { fun onClick() }

    fun setOnClick(view: View, listener: OnClickListener) = view.click { listener.onClick() }
}
