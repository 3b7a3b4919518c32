package app.module.util

import android.content.Context
import android.widget.TextView
import app.common.base.dialog.BaseDialog
import com.lq.clean.speed.R

/** Asks before a bill is deleted; only "删除" calls the listener. */
class DeleteBillDialog(context: Context) : BaseDialog(context) {
    interface OnConfirmListener {
        fun delete()
    }

    private var listener: OnConfirmListener? = null

    fun setOnConfirm(listener: OnConfirmListener) {
        this.listener = listener
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_delete_bill
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            dismiss()
            listener?.delete()
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
    }
}
