package common.ui.component.dialog

import android.content.Context
import android.view.View
import app.common.base.dialog.BaseDialog
import com.lq.clean.speed.R

/** A dialog whose tv_sure runs onConfirm, then closes; tv_cancel, where the layout has one, only closes. */
open class ConfirmDialog(context: Context, private val layoutId: Int) : BaseDialog(context) {
    var onConfirm: (() -> Unit)? = null

    override fun getLayoutId() = layoutId

    override fun initView() {
        // Every layout passed in must contain tv_sure; onConfirm may be null, in which case the
        // dialog just closes.
        findViewById<View>(R.id.tv_sure).setOnClickListener {
            onConfirm?.invoke()
            dismiss()
        }
        // Looked up with ?. so layouts without tv_cancel still work.
        findViewById<View>(R.id.tv_cancel)?.setOnClickListener { dismiss() }
    }
}
