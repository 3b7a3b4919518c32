package common.ui.component.dialog

import android.content.Context
import android.view.View
import app.common.base.dialog.BaseDialog
import com.lq.clean.speed.R

/** Asks before the bin is emptied. Confirm calls the listener, then closes. */
class ClearAllDialog(context: Context) : BaseDialog(context) {
    interface Listener {
        fun onConfirm()
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun getLayoutId() = R.layout.dialog_clear_all

    override fun initView() {
        findViewById<View>(R.id.tv_sure).setOnClickListener {
            listener?.onConfirm()
            dismiss()
        }
        findViewById<View>(R.id.tv_cancel).setOnClickListener { dismiss() }
    }
}
