package common.ui.component.dialog

import android.content.Context
import android.view.View
import app.common.base.dialog.BaseDialog
import com.lq.clean.speed.R

/** Asks before one paper ball is thrown into the bin. Confirm calls the listener, then closes. */
class ClearConfirmDialog(context: Context) : BaseDialog(context) {
    interface Listener {
        fun onConfirm()
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun getLayoutId() = R.layout.dialog_clear_confirm

    override fun initView() {
        findViewById<View>(R.id.tv_sure).setOnClickListener {
            listener?.onConfirm()
            dismiss()
        }
        findViewById<View>(R.id.tv_cancel).setOnClickListener { dismiss() }
    }
}
