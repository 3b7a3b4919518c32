package core.widget.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import app.common.base.dialog.BaseDialog
import com.lq.clean.speed.R

/**
 * The update dialog: the new version and what it brings; "update" opens the download URL. When
 * mustUpdate is set it can be neither cancelled nor put off.
 */
class UpdateDialog(
    context: Context,
    private val versionId: String,
    private val body: String,
    private val url: String,
    private val mustUpdate: Boolean
) : BaseDialog(context) {

    override fun getLayoutId(): Int = R.layout.dialog_update

    override fun initView() {
        // On a forced update the back key cannot dismiss the dialog.
        setCancelable(!mustUpdate)
        findViewById<TextView>(R.id.tv_update_version).text = "发现新版本 V$versionId"
        findViewById<TextView>(R.id.tv_update_body).text = body
        // The later button is removed, not just disabled, so a forced update leaves only the
        // update button.
        findViewById<TextView>(R.id.tv_update_later).visibility = if (mustUpdate) View.GONE else View.VISIBLE
        // This only dismisses; it does not record that the user chose to put the update off.
        findViewById<TextView>(R.id.tv_update_later).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_update_go).setOnClickListener {
            // The dialog stays open after launching the URL, so a forced update is still showing
            // on return.
            hostContext.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }
}
