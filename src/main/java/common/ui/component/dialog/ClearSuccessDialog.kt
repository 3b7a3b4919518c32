package common.ui.component.dialog

import android.content.Context
import com.lq.clean.speed.R

/** Tells that the bin was emptied. */
class ClearSuccessDialog(context: Context) : ConfirmDialog(context, R.layout.dialog_clear_success)
