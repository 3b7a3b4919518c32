/*
 * Confirmation dialog for deleting a notebook entry: the confirm button runs the registered
 * DeleteListener and then closes the dialog, while cancel only closes it. The listener is
 * optional, so with none set, confirming just dismisses.
 */
package app.notebook

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView
import app.permission.util.PermissionUtils
import app.ui.notebook.dialog.BaseDialog
import com.lq.clean.speed.R

class DeleteDialog(context: Context) : BaseDialog(context) {

    private var deleteListener: DeleteListener? = null

    interface DeleteListener {
        fun delete()
    }

    fun setOnDeleteListener(onClickListener: DeleteListener) {
        deleteListener = onClickListener
    }

    override fun getDimAmount(): Float {
        return 0.8f
    }

    override fun getShowAnimator(): AnimatorSet? {
        return null
    }

    override fun getHideAnimator(): AnimatorSet? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.notebook_delete_dialog
    }

    override fun initViews() {
        PermissionUtils.setOnClick(findViewById<TextView>(R.id.notebook_delete_sure)) {
            // The listener runs before dismiss, so its delete work happens while the dialog is
            // still showing.
            deleteListener?.delete()
            dismiss()
        }
        PermissionUtils.setOnClick(findViewById<TextView>(R.id.notebook_delete_cancel)) {
            dismiss()
        }
    }

}
