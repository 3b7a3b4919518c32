package app.module.util

import android.content.Context
import com.lq.clean.speed.R
import common.ui.component.dialog.ConfirmDialog

/** Asks before a bill is deleted; only "删除" calls the listener. */
class DeleteBillDialog(context: Context) : ConfirmDialog(context, R.layout.dialog_delete_bill) {
    interface OnConfirmListener {
        fun delete()
    }

    fun setOnConfirm(listener: OnConfirmListener) {
        // Only the most recent listener is kept; setting a new one replaces the old.
        onConfirm = listener::delete
    }
}
