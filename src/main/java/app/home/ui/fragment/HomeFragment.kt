/*
 * Builds the home screen: initView applies top insets to the info bar, turns full-screen mode off
 * and binds each entry view through ClickHelper to start its screen. The junk-clean entry is the
 * only gated one: tapping it starts a permission request whose extraAction shows a confirm dialog
 * before JunkCleanActivity opens. onActivityResult repeats that dialog-and-launch path, after
 * checkPrivacy, when a result comes back with the code PermissionUtils reports, so both paths end
 * at the same dialog.
 */
package app.home.ui.fragment

import android.content.Intent
import android.text.Html
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.common.util.ClickHelper
import app.common.util.ImmersiveHelper
import app.home.ui.base.BaseFragment
import app.home.ui.web.WebOpener
import app.permission.util.PermissionUtils
import com.calsator.hsjjduii.batteryfix.BatteryFixActivity
import com.calsator.hsjjduii.batteryfix.CoolingActivity
import com.lorvono.app.activity.JunkCleanActivity
import com.calsator.hsjjduii.bsjdkkd.RiskAppScanActivity
import com.lorvono.app.ui.SettingsActivity
import com.calsator.hsjjduii.udhdjej.ClearDustbinActivity
import com.lq.clean.speed.R
import org.jetbrains.anko.support.v4.startActivity

/**
 * 首页
 */
class HomeFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun initView() {

        // requireView() throws IllegalStateException while the fragment has no view, so initView
        // must only run after the layout is inflated.
        ImmersiveHelper.applyTopInfo(requireContext(), requireView().findViewById<LinearLayoutCompat>(R.id.ll_top_info))
        ImmersiveHelper.setFullScreen(requireActivity(), false)

        ClickHelper.bindClick(requireView().findViewById<ImageView>(R.id.iv_setting), object : ClickHelper.OnClickListener {
            override fun onClick() {
                startActivity<SettingsActivity>()
            }
        })

        ClickHelper.bindClick(requireView().findViewById<LinearLayout>(R.id.ll_worry_trash), object : ClickHelper.OnClickListener {
            override fun onClick() {
                startActivity<ClearDustbinActivity>()
            }
        })

        ClickHelper.bindClick(requireView().findViewById<ImageView>(R.id.iv_dcxf), object : ClickHelper.OnClickListener {
            override fun onClick() {
                startActivity<BatteryFixActivity>()
            }
        })

        ClickHelper.bindClick(requireView().findViewById<ImageView>(R.id.iv_sjjw), object : ClickHelper.OnClickListener {
            override fun onClick() {
                startActivity<CoolingActivity>()
            }
        })
        ClickHelper.bindClick(requireView().findViewById<ImageView>(R.id.iv_bdcs), object : ClickHelper.OnClickListener {
            override fun onClick() {
                startActivity<RiskAppScanActivity>()
            }
        })
        ClickHelper.bindClick(requireView().findViewById<ImageView>(R.id.iv_azbql), object : ClickHelper.OnClickListener {
            override fun onClick() {
                // Asks for the permissions from getRequiredPermissions with code argument 2; this
                // handler starts JunkCleanActivity only from inside the extraAction callback, and
                // only after the confirm dialog's callback runs.
                val activity = requireActivity()
                // 请求权限
                PermissionUtils.requestPermissions(activity, true, PermissionUtils.getRequiredPermissions(), 2,
                    extraAction = {
                        PermissionUtils.showConfirmDialog(requireActivity()) {
                            startActivity<JunkCleanActivity>()
                        }
                    }
                )
            }
        })
        // The <u> tag makes Html.fromHtml return underlined text, shown as the tappable record
        // label bound below.
        requireView().findViewById<TextView>(R.id.tv_beian).text = Html.fromHtml("<u>浙ICP备0000000000号-1A</u>")

        ClickHelper.bindClick(requireView().findViewById<TextView>(R.id.tv_beian), object : ClickHelper.OnClickListener {
            override fun onClick() {
                // Opens the fixed record-query page through WebOpener, using the host activity as
                // context.
                WebOpener.open(
                    requireActivity(),
                    "https://beian.miit.gov.cn/#/Integrated/recordQuery",
                    ""
                )
            }
        })
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes are ignored, so only a result for the permission request code from
        // PermissionUtils can lead on to the privacy check and the junk-clean screen.
        if (requestCode == PermissionUtils.getPermissionRequestCode()) {
            PermissionUtils.checkPrivacy {
                PermissionUtils.showConfirmDialog(requireActivity()) {
                    startActivity<JunkCleanActivity>()
                }
            }
        }
    }

    /**
     * Only defers to the base class and releases nothing of its own.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Left empty because every click handler is bound in initView.
     */
    override fun initListener() {

    }
}
