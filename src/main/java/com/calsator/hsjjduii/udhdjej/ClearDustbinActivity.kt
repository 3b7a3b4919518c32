/*
 * A screen where the user tosses paper balls into a bin and empties it again, with the number of
 * balls kept in SpUtil under the key "dustbinCount". Each action writes that stored count first
 * and then calls refreshDustbins, which redraws the views from the stored value. Adding goes
 * through a confirmation dialog and raises the count by one, up to 1000. Emptying goes through a
 * second dialog, resets the count to zero and then shows a success dialog. No count is held in a
 * field, so the stored value is the only state.
 */
package com.calsator.hsjjduii.udhdjej

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.lq.clean.speed.R
import com.lorvono.app.base.BaseActivity
import common.util.tools.SpUtil
import common.util.tools.ClickBinder
import common.util.tools.TopBarHelper
import common.util.tools.ToastUtil
import common.ui.component.dialog.ClearConfirmDialog
import common.ui.component.dialog.ClearAllDialog
import common.ui.component.dialog.ClearSuccessDialog

/**
 * The count is read back from SpUtil on every refresh, so the bin shows the same balls after the
 * screen is closed and opened again.
 */
class ClearDustbinActivity : BaseActivity() {

    /**
     * Syncs the hand hint, the clear label and the nine ball images with the stored count, and is
     * called after every change to it.
     */
    private fun refreshDustbins() {
        // Zero or a negative value takes the else branch and hides everything. Any positive value
        // shows the hand hint and the clear label.
        if (SpUtil.getInt("dustbinCount") > 0) {
            findViewById<ImageView>(R.id.iv_hand).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_clear).visibility = View.VISIBLE
            // One paper ball per stored item, at most nine shown
            when(SpUtil.getInt("dustbinCount")){
                // Each branch only turns images visible and never hides any. That holds up because
                // the count only grows by one or drops to zero, and zero is handled by the hiding
                // branch.
                1->{
                    findViewById<ImageView>(R.id.img1).visibility = View.VISIBLE
                }
                2->{
                    findViewById<ImageView>(R.id.img1).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img2).visibility = View.VISIBLE
                }
                3->{
                    findViewById<ImageView>(R.id.img1).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img2).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img3).visibility = View.VISIBLE
                }
                4->{
                    findViewById<ImageView>(R.id.img1).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img2).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img3).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img4).visibility = View.VISIBLE
                }
                5->{
                    findViewById<ImageView>(R.id.img1).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img2).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img3).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img4).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img5).visibility = View.VISIBLE
                }
                6->{
                    findViewById<ImageView>(R.id.img1).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img2).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img3).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img4).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img5).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img6).visibility = View.VISIBLE
                }
                7->{
                    findViewById<ImageView>(R.id.img1).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img2).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img3).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img4).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img5).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img6).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img7).visibility = View.VISIBLE
                }
                8->{
                    findViewById<ImageView>(R.id.img1).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img2).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img3).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img4).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img5).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img6).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img7).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img8).visibility = View.VISIBLE
                }
                9->{
                    findViewById<ImageView>(R.id.img1).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img2).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img3).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img4).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img5).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img6).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img7).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img8).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img9).visibility = View.VISIBLE
                }else->{
                    findViewById<ImageView>(R.id.img1).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img2).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img3).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img4).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img5).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img6).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img7).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img8).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img9).visibility = View.VISIBLE
                }
            }
        } else {
            // Hiding all nine images here is what clears the balls left visible by an earlier
            // positive count once the bin is emptied.
            findViewById<ImageView>(R.id.iv_hand).visibility = View.GONE
            findViewById<TextView>(R.id.tv_clear).visibility = View.GONE
            findViewById<ImageView>(R.id.img1).visibility = View.GONE
            findViewById<ImageView>(R.id.img2).visibility = View.GONE
            findViewById<ImageView>(R.id.img3).visibility = View.GONE
            findViewById<ImageView>(R.id.img4).visibility = View.GONE
            findViewById<ImageView>(R.id.img5).visibility = View.GONE
            findViewById<ImageView>(R.id.img6).visibility = View.GONE
            findViewById<ImageView>(R.id.img7).visibility = View.GONE
            findViewById<ImageView>(R.id.img8).visibility = View.GONE
            findViewById<ImageView>(R.id.img9).visibility = View.GONE
        }
    }

    override fun getLayoutId() = R.layout.activity_clear_dustbin

    /**
     * Left as a no-op because initData sets up the top bar itself through TopBarHelper.
     */
    override fun setupTopBar() = Unit

    override fun initData(savedInstanceState: Bundle?) {
        // Works on the layout's rl_top container, so it needs the content view from getLayoutId to
        // be in place already.
        TopBarHelper.applyTo(this, findViewById<RelativeLayout>(R.id.rl_top))
        TopBarHelper.onCreated(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        // Draws the stored state once at startup, before any click can change it.
        refreshDustbins()
        // The count only changes once the user confirms in the dialog, so cancelling leaves the
        // bin as it was.
        ClickBinder.bind(findViewById<ImageView>(R.id.iv_add), object : ClickBinder.Listener {
            override fun onClick() {
                ClearConfirmDialog(this@ClearDustbinActivity).apply {
                    setListener(object : ClearConfirmDialog.Listener {
                        override fun onConfirm() {
                            // The check comes before the increment, so the highest stored value is
                            // 1000. For example, 999 becomes 1000, and a further tap at 1000 shows
                            // the toast and stores nothing.
                            if (SpUtil.getInt("dustbinCount") < 1000) {
                                SpUtil.putInt("dustbinCount", SpUtil.getInt("dustbinCount") + 1)
                                refreshDustbins()
                            } else {
                                // Tells the user that the 1000-ball limit has been reached, and
                                // leaves the count as it is.
                                ToastUtil.show("最多支持丢入1000个纸团")
                            }
                        }
                    })
                }.show()
            }
        })
        // The centre image empties the whole bin at once rather than removing one ball.
        ClickBinder.bind(findViewById<ImageView>(R.id.iv_center), object : ClickBinder.Listener {
            override fun onClick() {
                // The if guards the whole dialog expression, so tapping an empty bin shows no
                // dialog at all.
                if (SpUtil.getInt("dustbinCount") > 0) ClearAllDialog(this@ClearDustbinActivity).apply {
                    setListener(object : ClearAllDialog.Listener {
                        override fun onConfirm() {
                            // The count is written to zero before the refresh, because
                            // refreshDustbins reads only the stored value. This ordering is what
                            // lets it take the hiding branch.
                            SpUtil.putInt("dustbinCount", 0)
                            refreshDustbins()
                            // The success dialog opens only after the views are updated, so the
                            // emptied bin is already drawn behind it.
                            ClearSuccessDialog(this@ClearDustbinActivity).show()
                        }
                    })
                }.show()
            }
        })
    }
}
