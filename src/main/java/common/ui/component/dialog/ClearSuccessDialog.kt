package common.ui.component.dialog

import android.content.Context
import android.view.View
import app.common.base.dialog.BaseDialog
import com.lq.clean.speed.R

/** Tells that the bin was emptied. */
class ClearSuccessDialog(context: Context) : BaseDialog(context) {
    override fun getLayoutId() = R.layout.dialog_clear_success

    override fun initView() {
        findViewById<View>(R.id.tv_sure).setOnClickListener { dismiss() }
    }
}
