/*
 * Reuses ConfirmDialog with its own layout. setListener routes the confirm tap to a Listener
 * through a bound reference, and a later call replaces the earlier one.
 */
package common.ui.component.dialog

import android.content.Context
import com.lq.clean.speed.R

/** Asks before the bin is emptied. */
class ClearAllDialog(context: Context) : ConfirmDialog(context, R.layout.dialog_clear_all) {
    interface Listener {
        fun onConfirm()
    }

    fun setListener(listener: Listener) {
        onConfirm = listener::onConfirm
    }
}
