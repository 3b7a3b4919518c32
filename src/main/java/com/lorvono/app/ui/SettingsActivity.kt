/*
 * Builds the settings screen. It shows the installed version, keeps a toggle button in step with
 * the PermissionUtils switch, and binds each row to an analytics event plus an action: an
 * agreement page, another activity, a version check or a dialog. The version check sends a config
 * request in a Main-dispatcher coroutine, parses the returned JSON into VersionInfo, and shows
 * either UpdateDialog or a toast. Account cancellation and agreement revocation both end by
 * posting dismissRunnable on uiHandler three seconds later, which turns off both switches and
 * exits through AppManager.
 */
package com.lorvono.app.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.lorvono.app.base.BaseActivity
import com.bratedex.bcbnnene.ConfigRequest
import com.bratedex.bcbnnene.VersionInfo
import com.google.gson.Gson
import com.lq.clean.speed.R
import com.umeng.analytics.MobclickAgent
import core.common.utils.AppManager
import core.common.utils.AppUtils
import core.common.utils.ChannelUtils
import core.common.utils.ClickUtils
import core.common.utils.ClickUtils.EventClickListener
import core.common.utils.SpUtils
import core.common.utils.StatusBarHelper
import core.common.utils.ToastUtils
import core.common.utils.VersionUtils
import core.feature.config.FeatureSwitch
import app.permission.util.PermissionUtils
import core.helper.setting.bindCheck
import core.helper.setting.showTips
import app.api.client.ApiClient
import core.web.page.WebActivity
import app.ui.dialog.AccountCancelDialog
import core.widget.dialog.UpdateDialog
import app.ui.dialog.PrivacyDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SettingsActivity : BaseActivity() {

    //注销
    private var cancelDialog: AccountCancelDialog? = null

    /**
     * First step of account cancellation: confirming it calls cancelAccount, which shows
     * cancelDialog. Both dialogs are created on first use and reused after that.
     */
    private var cancelTipDialog: AccountCancelDialog? = null

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Carries the three-second delayed exit from both the cancel and revoke flows. dismissRunnable
     * clears its queue before exiting.
     */
    private var uiHandler = Handler(Looper.getMainLooper())


    /**
     * Holds only the most recently launched version-check coroutine.
     */
    private var job: Job? = null

    private var updateDialog: UpdateDialog? = null

    private var revokeRequest: PrivacyDialog? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_settings
    }


    override fun onDestroy() {
        super.onDestroy()
        // Only mainHandler and the update check are cleared here. Posts on uiHandler, including
        // the delayed exit, are left to run.
        mainHandler.removeCallbacksAndMessages(null)
        job?.cancel()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Written as true every time this screen initialises, whatever its earlier value.
        SpUtils.putBoolean("isFirst", true)

        StatusBarHelper.setLayout(this, findViewById(R.id.rl_pro_top))
        StatusBarHelper.setVisible(this, false)
        findViewById<TextView>(R.id.tv_version).text = "V " + AppUtils.getVersionName()
        // The button's selected state mirrors PermissionUtils.isEnabled. It is read here once, and
        // the bindCheck handler flips it and writes the result back. For example, selected=true,
        // then a click gives isSelected=false and setEnabled(false).
        findViewById<ImageButton>(R.id.iv_check).isSelected =
            PermissionUtils.getInstance().isEnabled
        bindCheck(findViewById<ImageButton>(R.id.iv_check)) {
            findViewById<ImageButton>(R.id.iv_check).isSelected =
                !findViewById<ImageButton>(R.id.iv_check).isSelected
            PermissionUtils.getInstance().setEnabled(findViewById<ImageButton>(R.id.iv_check).isSelected)
        }
        showTips(this, findViewById(R.id.fl_g_a))

        ClickUtils.bindClick(findViewById(R.id.rl_update1), object : EventClickListener {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@SettingsActivity, "jcgx")
                // Asks the config service for the "version_message_info" entry for this app source
                // and the current channel.
                val bean = ConfigRequest().apply {
                    appSource = "jsyhzs"
                    channelName = ChannelUtils.getChannelName(this@SettingsActivity)
                    configKey = "version_message_info"
                }
                // The job is launched on a fresh Main scope; onDestroy cancels the latest one.
                // Each click replaces the stored reference without cancelling the earlier job.
                job = CoroutineScope(Dispatchers.Main).launch {
                    try {
                        val response =
                            ApiClient(1).getApiService().getConfigList(bean)
                        // Parses only a 200 response whose data has a non-empty configValue. A
                        // null data, null or empty configValue, or any other code falls through to
                        // the toast in the else branch.
                        if (response.code == 200 && response.data != null && response.data.configValue?.isNotEmpty() == true) {
                            val versionInfo =
                                Gson().fromJson(response.data.configValue, VersionInfo::class.java)

                            // A status other than 1 is treated like no update and shows the same
                            // "already latest version" toast.
                            if (response.data.status == 1) {
                                // If the JSON parses to null or has no versionId, this branch
                                // shows neither a dialog nor a toast.
                                if (versionInfo != null && versionInfo.versionId != null) {
                                    // The update dialog appears only when VersionUtils.isNewer
                                    // returns true for the installed version name and the remote
                                    // versionId. Otherwise the user sees the "already latest
                                    // version" toast.
                                    if (VersionUtils.isNewer(
                                            AppUtils.getVersionName(), versionInfo.versionId!!
                                        )
                                    ) {
                                        // Each successful check builds a new dialog and stores it
                                        // in updateDialog, replacing any earlier one.
                                        updateDialog = UpdateDialog(
                                            this@SettingsActivity,
                                            versionInfo.versionId!!,
                                            versionInfo.versionBody!!,
                                            versionInfo.downloadUrl!!,
                                            versionInfo.mustUpdate!!
                                        )
                                        updateDialog!!.show()
                                    } else {
                                        ToastUtils.toast("您已是最新版本")
                                    }
                                }
                            } else {
                                ToastUtils.toast("您已是最新版本")
                            }
                        } else {
                            ToastUtils.toast("您已是最新版本")

                        }
                    } catch (e: Exception) {
                        // Any exception from the request, from Gson parsing or from building the
                        // dialog lands here. It shows the same toast as the no-update cases.
                        ToastUtils.toast("您已是最新版本")
                    }
                }
            }
        })


        ClickUtils.bindClick(findViewById(R.id.rl_invite1), object : EventClickListener {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@SettingsActivity, "yhxy")
                WebActivity.openAgreement(
                    this@SettingsActivity,
                    "user_agreement",
                    "用户协议"
                )
            }
        })

        ClickUtils.bindClick(findViewById(R.id.rl_gywm), object : EventClickListener {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@SettingsActivity, "gywm")
                startActivity(Intent(this@SettingsActivity, AboutActivity::class.java))
            }
        })


        ClickUtils.bindClick(findViewById(R.id.rl_yjfk), object : EventClickListener {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@SettingsActivity, "yjfk")
                startActivity(Intent(this@SettingsActivity, FeedbackActivity::class.java))
            }
        })

        ClickUtils.bindClick(findViewById(R.id.rl_ys), object : EventClickListener {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@SettingsActivity, "ysxy")
                WebActivity.openAgreement(
                    this@SettingsActivity,
                    "privacy_agreement",
                    "隐私协议"
                )
            }
        })
        ClickUtils.bindClick(findViewById(R.id.rl_account_unregist), object : EventClickListener {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@SettingsActivity, "zhzx")
                // The dialog is created once. The listener is reassigned on every click, always
                // with the same action.
                if (cancelTipDialog == null) {
                    cancelTipDialog = AccountCancelDialog(this@SettingsActivity,0)
                }

                cancelTipDialog!!.listener = object : AccountCancelDialog.OnConfirmListener {
                    override fun onConfirm() {
                        cancelAccount()
                    }
                }
                cancelTipDialog!!.show()
            }
        })
        ClickUtils.bindClick(findViewById(R.id.rl_sdk), object : EventClickListener {
            override fun onEventClick() {
                WebActivity.openAgreement(
                    this@SettingsActivity,
                    "sdk_list_agreement",
                    "第三方SDK列表"
                )
            }
        })
        ClickUtils.bindClick(findViewById(R.id.rl_detailed), object : EventClickListener {
            override fun onEventClick() {
                WebActivity.openAgreement(
                    this@SettingsActivity,
                    "detailed_list_agreement",
                    "收集个人信息明示清单"
                )
            }
        })
        ClickUtils.bindClick(findViewById(R.id.rl_delete_user), object : EventClickListener {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@SettingsActivity, "cxxy")
                if (revokeRequest == null) {
                    revokeRequest = PrivacyDialog(this@SettingsActivity)
                }
                // The callback is set again before each show, so the cached dialog always posts
                // the delayed exit.
                revokeRequest!!.setClickCallback(object : PrivacyDialog.ClickCallback {
                    override fun onClick() {
                        Toast.makeText(
                            this@SettingsActivity,
                            "已撤销协议，3s后将自动退出应用",
                            Toast.LENGTH_SHORT
                        ).show()
                        // The toast promises exit after 3s, and this delay matches it: confirm at
                        // t=0, and dismissRunnable runs at t=3000 ms.
                        uiHandler.postDelayed(dismissRunnable, 3000L)
                    }
                })
                revokeRequest!!.show()
            }
        })
        // Html.fromHtml wraps the record number in <u>, so the text appears underlined as a link.
        findViewById<TextView>(R.id.tv_beian).text =
            Html.fromHtml("<u>" + "浙ICP备00000000号-1" + "</u>")
        // Opens the record-query page in WebActivity with an empty title.
        ClickUtils.bindClick(findViewById(R.id.tv_beian), object : EventClickListener {
            override fun onEventClick() {
                WebActivity.openUrl(
                    this@SettingsActivity,
                    "https://beian.miit.gov.cn/#/Integrated/recordQuery",
                    ""
                )
            }
        })
    }

    // Turns both switches off and exits the app
    private val dismissRunnable = Runnable {
        // Removes any other queued exit first. For example, revoke confirmed at t=0 and cancel
        // confirmed at t=1s: the first run at t=3s removes the second post, so exit runs once.
        uiHandler.removeCallbacksAndMessages(null)
        PermissionUtils.getInstance().setEnabled(false)
        FeatureSwitch.setEnabled(false)
        // Called only after both switches are set to false, so those values are written before the
        // app closes.
        AppManager.getInstance().exit()
    }

    override fun setupTopBar() {
        // The back icon only finishes this activity. It does not cancel a running version check or
        // a pending exit.
        findViewById<ImageView>(R.id.iv_pro_back).setOnClickListener {
            finish()
        }
    }

    /**
     * Second step of account cancellation, reached only through cancelTipDialog's confirm.
     */
    fun cancelAccount() {
        // 显示注销对话框
        if (cancelDialog == null) {
            // Built with 1, while the tip dialog uses 0. The same dialog class serves both steps.
            cancelDialog = AccountCancelDialog(this,1)
        }

        cancelDialog!!.listener = object : AccountCancelDialog.OnConfirmListener {
            override fun onConfirm() {
                Toast.makeText(this@SettingsActivity, "已注销，3s后将自动退出应用", Toast.LENGTH_SHORT)
                    .show()
                // Shares dismissRunnable and its 3000 ms delay with the revoke flow, so both exits
                // behave the same way.
                uiHandler.postDelayed(dismissRunnable, 3000L)
            }
        }

        cancelDialog!!.show()
    }


}
