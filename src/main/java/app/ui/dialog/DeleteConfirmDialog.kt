/*
 * Shows a delete confirmation dialog at a 0.8 width scale with no enter or exit animation, stating
 * how many files are checked. Confirm runs the registered callback and then dismisses the dialog.
 * Cancel only dismisses. The callback is read at tap time, so it can be set any time before a tap.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import app.common.base.dialog.BaseDialog
import app.permission.util.PermissionUtils
import com.lq.clean.speed.R

class DeleteConfirmDialog(private val mContext: Context, private val count:Int) : BaseDialog(mContext) {
    private var onClickListen: ClickCallback? = null
    fun getClickCallback(): ClickCallback? { return onClickListen }
    fun setClickCallback(onClickListen: ClickCallback) { this.onClickListen = onClickListen }
    override fun getLayoutId(): Int { return R.layout.btm_dialog_delete}
    override fun getWidthScale(): Float { return 0.8f }
    override fun getInAnimator(): AnimatorSet? { return null }
    override fun getOutAnimator(): AnimatorSet? { return null }
    override fun initView() {
        // The dialog must be built with an Activity context, or this cast throws.
        PermissionUtils.loadIntoContainer( mContext as Activity,findViewById<FrameLayout>(R.id.fl_g_a),1)
        PermissionUtils.setViewClickListener(findViewById<TextView>(R.id.tv_sure))  { _ ->
            onClickListen?.onClick()
            dismiss()
        }
        PermissionUtils.setViewClickListener(findViewById<TextView>(R.id.tv_cancel)) {_ -> dismiss() }
        // For a count of 3, the message says 3 files were checked and asks whether to delete them.
        findViewById<TextView>(R.id.tv_content).text = "您勾选了"+this.count+"个文件，是否确认删除？"
    }
    interface ClickCallback {fun onClick() }
}
