/*
 * Shows a result screen for one of eleven battery or speed actions, picked by the integer extra
 * "from_statu". Each branch sets the title and two text lines. Some lines include numbers from
 * CommonUtils.randomBetween, shown as highlighted HTML. Each branch also compares the current time
 * with its own timestamp stored through PermissionUtils. Once at least 30 minutes have passed, the
 * branch stores the new time and posts a PowerEvent on the default EventBus. Several branches show
 * a different message while still inside that window, and both back paths just finish the
 * activity.
 */
package com.calsator.hsjjduii.batteryfix

import android.os.Bundle
import android.text.Html
import app.device.util.BatteryInfo
import app.device.util.CommonUtils
import app.permission.util.PermissionUtils
import app.permission.util.StatusBarUtils
import app.permission.util.ViewHelper
import com.lorvono.app.base.BaseActivity
import com.common.event.PowerEvent
import com.lq.clean.speed.R
import com.umeng.analytics.MobclickAgent
import java.util.Date
import java.util.Random
import kotlinx.android.synthetic.main.activity_power_resuly.*
import org.greenrobot.eventbus.EventBus

class PowerResultActivity : BaseActivity() {
    /**
     * Chooses the branch of the when in initData. It is read from the "from_statu" extra with a
     * default of 1, so a missing extra shows the first result.
     */
    var fromStatus = 1
    /**
     * Set from the "ifFromGuidePage" extra. Only branches 6 to 9 read it, and only to decide
     * whether to log an analytics event.
     */
    var fromGuidePage = false

    /**
     * The synthetic view references used below, such as tv_text and fl_g_a, are resolved against
     * this layout.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_power_resuly
    }
    /**
     * Left empty; the title bar is positioned in initData through StatusBarUtils.adjustTitleBar
     * instead.
     */
    override fun setupTopBar() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Both extras are read into the fields before the when, because the branch choice and the
     * guide-page logging depend on them.
     */
    public override fun initData(savedInstanceState: Bundle?) {
        // Writes true under "isFirst" every time this screen is initialised, not only the first
        // time.
        PermissionUtils.put("isFirst",true)
        StatusBarUtils.adjustTitleBar(this, rl_com_title)
        StatusBarUtils.setStatusBarLight(this, false)
        fromGuidePage = intent.getBooleanExtra("ifFromGuidePage",false)
        fromStatus = intent.getIntExtra("from_statu",1)

        intent.getStringExtra("bigCleanNumber")
        CommonUtils.showPermission(this, fl_g_a)
        // A value outside 1 to 11 matches no branch, so the texts keep whatever the layout defines
        // and no timestamp or event is written.
        when (fromStatus) {
            1 -> {
                tv_common_title.text = "屏幕省电完成"
                tv_text.text = "屏幕异常已修复"
                tv_text1.text = "屏幕省电已开启"
                // 30 * 60 * 1000 is 1,800,000 ms, thirty minutes. In branches 1, 2, 3 and 5 the
                // displayed text is the same either way; the window only limits how often the
                // timestamp is refreshed and the event posted.
                if (Date().time - PermissionUtils.get("guide_pmsd_time") >= 30 * 60 * 1000) {
                    PermissionUtils.put("guide_pmsd_time",System.currentTimeMillis())
                    EventBus.getDefault().post(PowerEvent(0,1,null))
                }
            }
            2 -> {
                tv_common_title.text = "过充保护完成"
                tv_text.text = "过充保护已开启"
                tv_text1.text = "减少电池硬件损坏"
                if (Date().time - PermissionUtils.get("guide_gcbh_time") >= 30 * 60 * 1000) {
                    PermissionUtils.put("guide_gcbh_time",System.currentTimeMillis())
                    EventBus.getDefault().post(PowerEvent(0,1,null))
                }
            }
            3 -> {
                tv_common_title.text = "电池碎片清理完成"
                // The count shown comes from randomBetween(2, 15) and not from anything measured
                // in this method.
                val number = CommonUtils.randomBetween(2, 15)
                val firstString: String =
                    "<font color='#FFE800'><big>$number" + "个</big></font>垃圾碎片已清理"
                // Html.fromHtml turns the font and big tags into spans, so only the number and its
                // unit appear enlarged in the #FFE800 colour.
                tv_text.text = Html.fromHtml(firstString)
                tv_text1.text = "整理碎片，提升电池实际容量"
                if (Date().time - PermissionUtils.get("guide_dcsp_time") >= 30 * 60 * 1000) {
                    PermissionUtils.put("guide_dcsp_time", System.currentTimeMillis())
                    EventBus.getDefault().post(PowerEvent(0, 1, null))
                }
            }
            4 -> {
                tv_common_title.text = "网络耗电优化完成"
                // The test is inverted compared with branches 1 to 5. Inside the window the plain
                // message is shown and nothing is stored. Outside it a random gain is shown and
                // the timestamp is reset, so a second visit within thirty minutes gets the plain
                // text.
                if ((Date().time - PermissionUtils.get("guide_wlhd_time")) < 30 * 60 * 1000) {
                    tv_text.text = "应用网络请求正常"
                    tv_text1.text = "网络耗电已优化"
                } else {
                    val number = CommonUtils.randomBetween(15, 29)
                    val firstString: String =
                        "待机时长增加<font color='#FFE800'><big>$number" + "分钟</big></font>"
                    tv_text.text = Html.fromHtml(firstString)
                    tv_text1.text = "网络耗电已优化"
                    // The timestamp is stored after the text is chosen, so it only affects the
                    // next visit.
                    PermissionUtils.put("guide_wlhd_time",System.currentTimeMillis())
                    EventBus.getDefault().post(PowerEvent(0,1,null))
                }
            }
            5 -> {
                tv_common_title.text = "手机加速完成"
                val number = CommonUtils.randomBetween(11, 39)
                val firstString: String =
                    "手机已提速<font color='#FFE800'><big>$number" + "%</big></font>"
                tv_text.text = Html.fromHtml(firstString)
                // A second, independent random value, 400 to 700, fills the memory line; for
                // example 512 becomes "已为您释放512M内存".
                val number1 = CommonUtils.randomBetween(400, 700)
                tv_text1.text = "已为您释放$number1" + "M内存"
                if (Date().time - PermissionUtils.get("guide_sjjs_time") >= 30 * 60 * 1000) {
                    PermissionUtils.put("guide_sjjs_time",System.currentTimeMillis())
                    EventBus.getDefault().post(PowerEvent(0,1,null))
                }
            }
            6 -> {
                if (fromGuidePage) {
                    // Logged only when the screen was reached from the guide page. Each of
                    // branches 6 to 9 uses its own fixed event id.
                    MobclickAgent.onEvent(this, "sjjs_result")
                }
                tv_common_title.text = "系统耗电优化完成"
                if ((Date().time - PermissionUtils.get("guide_xthdyh_time")) < 30 * 60 * 1000) {
                    tv_text.text = "未发现系统异常"
                    tv_text1.text = "定期检测，提升电池健康"
                } else {
                    val number = CommonUtils.randomBetween(2, 15)
                    val firstString: String =
                        "已清除<font color='#FFE800'><big>$number" + "个</big></font>耗电插件"
                    tv_text.text = Html.fromHtml(firstString)
                    tv_text1.text = "定期检测，提升电池健康"
                    PermissionUtils.put("guide_xthdyh_time",System.currentTimeMillis())
                    EventBus.getDefault().post(PowerEvent(0,1,null))
                }
            }
            7 -> {
                if (fromGuidePage) {
                    MobclickAgent.onEvent(this, "bdcs_result")
                }
                tv_common_title.text = "省电管理优化完成"
                if ((Date().time - PermissionUtils.get("guide_sdgl_time")) < 30 * 60 * 1000) {
                    tv_text.text = "未发现耗电应用程序"
                    tv_text1.text = "省电中，目前手机状态佳"
                } else {
                    // Two independent draws: the closed-program count comes from 2 to 9 and the
                    // extra standby minutes from 20 to 40.
                    val number = CommonUtils.randomBetween(2, 9)
                    val number1 = CommonUtils.randomBetween(20, 40)
                    val firstString: String =
                        "已关闭<font color='#FFE800'><big>$number" + "个</big></font>高耗电程序"
                    tv_text.text = Html.fromHtml(firstString)
                    tv_text1.text = "延长待机时间$number1" + "分钟"
                    PermissionUtils.put("guide_sdgl_time",System.currentTimeMillis())
                    EventBus.getDefault().post(PowerEvent(0,1,null))
                }
            }
            8 -> {
                if (fromGuidePage) {
                    MobclickAgent.onEvent(this, "sjjw_result")
                }
                tv_common_title.text = "电池健康保护"
                if ((Date().time - PermissionUtils.get("guide_dcjkbh_time")) < 30 * 60 * 1000) {
                    tv_text.text = "电池已达最佳状态"
                    tv_text1.text = "定期检测，手机电池更耐用"
                } else {
                    tv_text.text = "电池保护中"
                    tv_text1.text = "异常放电已修复"
                    PermissionUtils.put("guide_dcjkbh_time",System.currentTimeMillis())
                    EventBus.getDefault().post(PowerEvent(0,1,null))
                }
            }
            9 -> {
                if (fromGuidePage) {
                    MobclickAgent.onEvent(this, "dcjc_result")
                }
                tv_common_title.text = "游戏耗电优化完成"
                if ((Date().time - PermissionUtils.get("guide_yxhd_time")) < 30 * 60 * 1000) {
                    tv_text.text = "游戏场景优化已完成"
                    tv_text1.text = "游戏中检测电池温度"
                } else {
                    tv_text.text = "耗电异常已优化"
                    tv_text1.text = "游戏中检测电池温度"
                    PermissionUtils.put("guide_yxhd_time",System.currentTimeMillis())
                    EventBus.getDefault().post(PowerEvent(0,1,null))
                }
            }
            10 -> {
                tv_common_title.text = "手机降温完成"
                if ((Date().time - PermissionUtils.get("guide_cool_time")) < 30 * 60 * 1000) {
                    tv_text.text = "降温已完成"
                    tv_text1.text = "试试别的炫酷功能吧"
                } else {
                    // The same BatteryInfo instance is used both to pick the reduction band and to
                    // compute the target temperature.
                    val batteryInfo = BatteryInfo.getInstance()

                    // cooling amount depends on the current whole-degree temperature band
                    val reduction: Int = if (30 <= batteryInfo.getTemperature().toInt() && 40 >= batteryInfo.getTemperature().toInt()) {
                        // nextInt(2) yields 0 or 1, so 30 to 40 whole degrees gives a reduction of
                        // 1 or 2. Because toInt truncates, 40.9 still lands in this band.
                        Random().nextInt(2) + 1
                    } else if (batteryInfo.getTemperature().toInt() > 40) {
                        // Above 40 after truncation, that is from 41.0 upward, the reduction is 4
                        // or 5.
                        Random().nextInt(2) + 4
                    } else {
                        // Below 30 whole degrees, for example 29.9, there is no reduction. The
                        // target then equals the current temperature and the text reads
                        // "成功降温了0°C".
                        0
                    }

                    // Passes the target temperature, not the size of the reduction. With 35.5 and
                    // reduction = 2, the value passed is 33.5.
                    batteryInfo.decreaseTemperature(
                        batteryInfo.getTemperature() - reduction
                    )
                    tv_text.text = "成功降温了" + reduction + "°C"
                    tv_text1.text = "降温后等待60s效果将达到最佳哦！"
                    // Like the other branches, the timestamp is only written outside the window,
                    // so the temperature is lowered at most once per thirty minutes.
                    PermissionUtils.put("guide_cool_time",System.currentTimeMillis())
                    EventBus.getDefault().post(PowerEvent(0,1,null))
                }
            }
            11 -> {
                tv_common_title.text = "视频耗电优化完成"
                if ((Date().time - PermissionUtils.get("guide_sphd_time")) < 30 * 60 * 1000) {
                    tv_text.text = "耗电优化已完成"
                    tv_text1.text = "视频下载，播放更省电"
                } else {
                    // The saving shown is drawn from 2 to 9 and displayed as a percentage inside
                    // the highlighted span.
                    val number = CommonUtils.randomBetween(2, 9)
                    val firstString: String =
                        "视频播放可节省<font color='#FFE800'><big>$number" + "%</big></font>电量"
                    tv_text.text = Html.fromHtml(firstString)
                    tv_text1.text = "视频下载，播放更省电"
                    PermissionUtils.put("guide_sphd_time",System.currentTimeMillis())
                    EventBus.getDefault().post(PowerEvent(0,1,null))
                }
            }
        }
        // The back icon is routed through onBackPressed, so the on-screen arrow and the system
        // back button end the screen the same way.
        ViewHelper.addStateLessBgWithClick(iv_com_back, object : ViewHelper.Callback {
            override fun onClick() {
                onBackPressed()
            }
        })
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Does not call super; it finishes this activity directly.
     */
    override fun onBackPressed() {
        finish()
    }

}
