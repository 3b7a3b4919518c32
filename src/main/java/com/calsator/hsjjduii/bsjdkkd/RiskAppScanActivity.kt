/*
 * Shows a timed app-scan screen. initData sets two stored flags, the header bar, the close button
 * and two ad containers. setupTopBar builds one row per app from AdUtils.getAppList, attaches an
 * empty adapter, and after three seconds hides the first layout, shows the count and fills the
 * list.
 */
package com.calsator.hsjjduii.bsjdkkd

import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.lq.clean.speed.R
import com.lorvono.app.base.BaseActivity

import core.ext.common.tools.AdUtils
import core.ui.scan.list.RiskAppItem
import core.ui.scan.list.RiskAppAdapter
import core.util.helper.BarHelper
import core.util.helper.ClickHelper
import core.util.helper.SpUtil

import kotlinx.android.synthetic.main.activity_risk_app_scan.*

class RiskAppScanActivity : BaseActivity() {
    // Never cleared, so a second setupTopBar call would add every app again.
    private var items = mutableListOf<RiskAppItem>()
    private var adapter: RiskAppAdapter? = null

    private var handler = Handler()

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null drops every pending block, including the 3000 ms result update, so it
        // cannot touch views after destroy.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_risk_app_scan
    }

    override fun initData(savedInstanceState: Bundle?) {
        SpUtil.putBoolean("isFirst", true)
        SpUtil.putBoolean("isFirst2", true)

        BarHelper.setHeaderView(this, rl_waste)
        BarHelper.setLightMode(this, false)

        // The close icon takes the same path as the system back key.
        ClickHelper.setOnClick(im_finish, object : ClickHelper.OnClickCallback {
            override fun onClick() {
                onBackPressed()
            }
        })

        AdUtils.showAd(this, fl_a_container)

        AdUtils.showAd(
            this,
            fl_a_container_2
        )
    }

    override fun setupTopBar() {


        // Every row gets type 1 and the same fixed description, whatever the app.
        for (app in AdUtils.getAppList(this, 24)
        ) {

            items.add(
                RiskAppItem(
                    1, app.label,
                    "低风险应用，请放心使用", app.package_name, app.icon
                )
            )
        }
        // The list stays empty until updata runs in the delayed block.
        adapter = RiskAppAdapter(this)
        recycler_virus.layoutManager = LinearLayoutManager(this)
        recycler_virus.adapter = adapter
        // After a short "scanning" pause, switch to the result view
        handler.postDelayed({
            AdUtils.runOnActivity(this@RiskAppScanActivity) {
                ll_first.visibility = View.GONE
                ll_second.visibility = View.VISIBLE
                // With 5 items, the colored span reads 5.
                tv_number.text =
                    Html.fromHtml("共发现<font color='#40D4F1'>" + items.size + "个</font>风险应用")
                adapter?.updata(items)
            }
        }, 3000)
    }
}
