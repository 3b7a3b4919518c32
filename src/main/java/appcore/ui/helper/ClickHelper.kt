/*
 * setOnSingleClick calls the listener's onSingleClick from the click extension of
 * app.permission.util.
 */
package appcore.ui.helper

import android.view.View
import app.permission.util.click

object ClickHelper {
    abstract class OnSingleClickListener { abstract fun onSingleClick() }

    fun setOnSingleClick(view: View, listener: OnSingleClickListener) = view.click { listener.onSingleClick() }
}
