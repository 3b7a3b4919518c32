/*
 * Tells the user that a camera, storage or location permission is unavailable and names the
 * settings path that enables it, using the app name from resources. The wording is chosen by
 * tipType 1, 2 or 3. One button opens this app's page in the system settings, and the other only
 * closes the dialog. The init block copies the constructor arguments into the fields after their
 * initializers have run.
 */
package app.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.TextView

import com.lq.clean.speed.R

import app.common.base.dialog.BaseDialog

class PermissionTipDialog(context: Context, tipType: Int) :
    BaseDialog(context) {

    /**
     * The default of 1 is replaced in init, because Kotlin runs property initializers and init
     * blocks in declaration order; for example, passing 3 leaves tipType at 3.
     */
    var tipType: Int = 1
    val layoutRes: Int = R.layout.dialog_permission_tip

    override fun getLayoutId(): Int {
        return layoutRes
    }

    /**
     * Must hold an Activity, because the settings button casts it to Activity to read the package
     * name and start the settings screen.
     */
    var mContext: Context? = null

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // Any tipType other than 1, 2 or 3 sets no text, so the title and content keep whatever
        // the layout supplies.
        if (tipType == 1) {
            findViewById<TextView>(R.id.permission_tip_wm_title).text = "无法使用相机"
            findViewById<TextView>(R.id.permission_tip_wm_content).text = "在【设置】>【应用程序】>【${mContext?.resources?.getString(com.umeng.umzid.R.string.app_name)}】>【权限】>【相机】中启用照相机"
        } else if (tipType == 2) {
            findViewById<TextView>(R.id.permission_tip_wm_title).text = "无法使用存储权限"
            findViewById<TextView>(R.id.permission_tip_wm_content).text = "在【设置】>【应用程序】>【${mContext?.resources?.getString(com.umeng.umzid.R.string.app_name)}】>【权限】>【存储】中启用照片存储权限"
        } else if (tipType == 3) {
            findViewById<TextView>(R.id.permission_tip_wm_title).text = "无法使用位置权限"
            findViewById<TextView>(R.id.permission_tip_wm_content).text = "在【设置】>【应用程序】>【${mContext?.resources?.getString(com.umeng.umzid.R.string.app_name)}】>【权限】>【位置】中启用位置权限"
        }
        // Opens this app's details page in the system settings
        findViewById<TextView>(R.id.bt_cancle).setOnClickListener {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // The "package" scheme with the package name as the scheme-specific part forms the URI
            // that the application-details settings action expects.
            val uri = Uri.fromParts("package", (mContext as Activity).packageName, null)
            intent.data = uri
            (mContext as Activity).startActivity(intent)
            dismiss()
        }
        findViewById<TextView>(R.id.bt_quit).setOnClickListener { dismiss() }
    }

    init {
        this.mContext = context
        this.tipType = tipType
    }

    override fun getDimAmount(): Float {
        return 0.8f
    }

    override fun getInAnimator(): Nothing? {
        return null
    }

    override fun getOutAnimator(): Nothing? {
        return null
    }
}
