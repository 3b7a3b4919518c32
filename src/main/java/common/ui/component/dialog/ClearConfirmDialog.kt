package common.ui.component.dialog

import android.content.Context
import com.lq.clean.speed.R

/** Asks before one paper ball is thrown into the bin. */
class ClearConfirmDialog(context: Context) : ConfirmDialog(context, R.layout.dialog_clear_confirm) {
    interface Listener {
        fun onConfirm()
    }

    fun setListener(listener: Listener) {
        // Replaces any earlier onConfirm; the listener runs before the dialog closes.
        onConfirm = listener::onConfirm
    }
}
