/*
 * Binds an OnClickCallback object to a view's clicks through the shared click extension.
 */
package core.util.helper

import android.view.View
import app.permission.util.click

object ClickHelper {
    interface OnClickCallback { fun onClick() }

    fun setOnClick(view: View, callback: OnClickCallback) = view.click { callback.onClick() }
}
