/*
 * Hosts a bottom bar of four tabs, each showing one fragment inside R.id.container. initData adds
 * the first tab's fragment under the tag "homeFragment" and styles its tab item. The click
 * listeners installed in setupTopBar switch tabs in a single transaction: they hide every fragment
 * created so far, clear all tab visuals through resetTabSelection, then add the chosen fragment on
 * first use or show it after that. The four nullable fragment fields are the shared state that
 * records which tabs have been created. Back presses must arrive twice within two seconds to exit,
 * and activity results are passed on to the tagged home fragment.
 */
package com.app.main

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentTransaction
import app.feature.ui.TabTwoFragment
import app.home.ui.TabOneFragment
import app.permission.util.PermissionUtils
import com.gyf.immersionbar.ImmersionBar
import com.lq.clean.speed.R
import com.lorvono.app.base.BaseActivity
import com.quamerel.timer.ui.ReminderFragment
import com.lorvono.main.notebook.NotebookFragment
import com.lorvono.ui.splash.SplashActivity

/**
 * 主应用Activity
 * 4个Tab，分别对应4个Fragment
 */
class MainActivity : BaseActivity() {

    /**
     * Each field stays null until its tab is first opened. It then keeps the same instance, so a
     * hidden tab keeps its state instead of being rebuilt.
     */
    private var fragmentOne: TabOneFragment? = null
    private var fragmentTwo: TabTwoFragment? = null
    private var fragmentThree: NotebookFragment? = null
    private var fragmentFour: ReminderFragment? = null

    /**
     * Starts at 0, so the first back press always counts as outside the two-second window.
     */
    private var lastBackPressTime: Long = 0
    private val handler = Handler()

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    @Suppress("DEPRECATION")
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the fragment added in initHomeFragment carries this tag. Fragments added by the tab
        // click listeners have no tag and do not receive results here.
        supportFragmentManager.findFragmentByTag("homeFragment")?.onActivityResult(requestCode, resultCode, data)
    }

    @Suppress("DEPRECATION")
    @Deprecated("Deprecated in Java")
    public override fun onBackPressed() {
        val currentTime = System.currentTimeMillis()
        // For example, presses at 10000 and 11500 ms differ by 1500, which leads to the exit path.
        // Presses at 10000 and 12100 differ by 2100, so the toast shows again and the window
        // restarts. A gap of exactly 2000 also exits.
        if (currentTime - lastBackPressTime > 2000) {
            Toast.makeText(this, "请再按一次退出程序", Toast.LENGTH_SHORT).show()
            lastBackPressTime = currentTime
        } else {
            // finish() is not called directly. It is passed as the block to
            // PermissionUtils.runWithPermission.
            PermissionUtils.runWithPermission(this) {
                finish()
            }
        }
    }

    /**
     * Marks tab one's icon and text as selected, but does not set the ll_one selected flag.
     */
    private fun initHomeFragment() {
        // 默认加载第一个Fragment
        fragmentOne = TabOneFragment()
        findViewById<ImageView>(R.id.iv_one).setImageResource(R.mipmap.tab_home_selected)
        findViewById<TextView>(R.id.tv_one).setTextColor(getResources().getColor(R.color.tab_text_selected))

        val transaction = supportFragmentManager.beginTransaction()
        // The tag is what lets onActivityResult find this fragment later.
        transaction.add(R.id.container, fragmentOne!!, "homeFragment")
        transaction.commit()
    }

    /**
     * When a saved state exists, the splash screen is started in a fresh task that clears the
     * current one. The home fragment is still added afterwards.
     */
    override fun initData(savedInstanceState: Bundle?) {
        // 从保存的状态恢复时，重新启动开屏页
        if (null != savedInstanceState) {
            val intent = Intent(this, SplashActivity::class.java).setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            )
            startActivity(intent)
        }

        initHomeFragment()
    }

    /**
     * Only records hide operations on the caller's transaction. The caller commits them together
     * with the show or add for the new tab.
     */
    @SuppressLint("CommitTransaction")
    private fun hideFragments(transaction: FragmentTransaction) {
        // A null check skips tabs that have not been created yet, since there is nothing to hide.
        if (fragmentOne != null) {
            transaction.hide(fragmentOne!!)
        }
        if (fragmentTwo != null) {
            transaction.hide(fragmentTwo!!)
        }
        if (fragmentThree != null) {
            transaction.hide(fragmentThree!!)
        }
        if (fragmentFour != null) {
            transaction.hide(fragmentFour!!)
        }
    }

    /**
     * All four listeners follow the same order: hide all fragments, reset all tab visuals, add or
     * show the target fragment, mark its tab, then commit.
     */
    override fun setupTopBar() {
        findViewById<LinearLayout>(R.id.ll_one).setOnClickListener {
            // Ignores taps on the tab that is already selected, so no empty transaction runs and
            // no fragment is re-shown.
            if (findViewById<LinearLayout>(R.id.ll_one).isSelected) return@setOnClickListener
            val transaction = supportFragmentManager.beginTransaction()
            hideFragments(transaction)
            resetTabSelection()

            ImmersionBar.with(this).statusBarDarkFont(false).init()

            // First visit adds a new instance; later visits only show the existing one. Adding on
            // every visit would stack duplicate fragments in the container.
            if (fragmentOne == null) {
                fragmentOne = TabOneFragment()
                transaction.add(R.id.container, fragmentOne!!)
            } else {
                transaction.show(fragmentOne!!)
            }
            findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.tab_text_selected))
            findViewById<ImageView>(R.id.iv_one).setImageResource(R.mipmap.tab_home_selected)
            findViewById<LinearLayout>(R.id.ll_one).setSelected(true)
            transaction.commit()
        }

        findViewById<LinearLayout>(R.id.ll_two).setOnClickListener {
            // Same guard as tab one. The ll_two selected flag is set below, just before commit.
            if (findViewById<LinearLayout>(R.id.ll_two).isSelected) return@setOnClickListener
            val transaction = supportFragmentManager.beginTransaction()
            hideFragments(transaction)
            resetTabSelection()

            ImmersionBar.with(this).statusBarDarkFont(false).init()

            if (fragmentTwo == null) {
                fragmentTwo = TabTwoFragment()
                transaction.add(R.id.container, fragmentTwo!!)
            } else {
                transaction.show(fragmentTwo!!)
            }
            findViewById<TextView>(R.id.tv_two).setTextColor(resources.getColor(R.color.tab_text_selected))
            findViewById<ImageView>(R.id.iv_two).setImageResource(R.mipmap.tab_ledger_selected)
            findViewById<LinearLayout>(R.id.ll_two).setSelected(true)
            transaction.commit()
        }
        // Creates NotebookFragment on first use.
        findViewById<LinearLayout>(R.id.ll_three).setOnClickListener {
            if (findViewById<LinearLayout>(R.id.ll_three).isSelected) return@setOnClickListener
            val transaction = supportFragmentManager.beginTransaction()
            hideFragments(transaction)
            resetTabSelection()

            ImmersionBar.with(this).statusBarDarkFont(false).init()

            if (fragmentThree == null) {
                fragmentThree = NotebookFragment()
                transaction.add(R.id.container, fragmentThree!!)
            } else {
                transaction.show(fragmentThree!!)
            }
            findViewById<TextView>(R.id.tv_three).setTextColor(resources.getColor(R.color.tab_text_selected))
            findViewById<ImageView>(R.id.iv_three).setImageResource(R.mipmap.tab_notebook_selected)
            findViewById<LinearLayout>(R.id.ll_three).setSelected(true)
            transaction.commit()
        }
        // Creates ReminderFragment on first use, and uses the reminder icons.
        findViewById<LinearLayout>(R.id.ll_four).setOnClickListener {
            if (findViewById<LinearLayout>(R.id.ll_four).isSelected) return@setOnClickListener
            val transaction = supportFragmentManager.beginTransaction()
            hideFragments(transaction)
            resetTabSelection()

            ImmersionBar.with(this).statusBarDarkFont(false).init()

            if (fragmentFour == null) {
                fragmentFour = ReminderFragment()
                transaction.add(R.id.container, fragmentFour!!)
            } else {
                transaction.show(fragmentFour!!)
            }
            findViewById<TextView>(R.id.tv_four).setTextColor(resources.getColor(R.color.tab_text_selected))
            findViewById<ImageView>(R.id.iv_four).setImageResource(R.mipmap.tab_reminder_selected)
            findViewById<LinearLayout>(R.id.ll_four).setSelected(true)
            transaction.commit()
        }
    }

    /**
     * Sets all four tabs back to their unselected flag, normal text color and normal icon. The
     * click listener then re-marks only the chosen tab.
     */
    private fun resetTabSelection() {
        findViewById<LinearLayout>(R.id.ll_one).setSelected(false)
        findViewById<LinearLayout>(R.id.ll_two).setSelected(false)
        findViewById<LinearLayout>(R.id.ll_three).setSelected(false)
        findViewById<LinearLayout>(R.id.ll_four).setSelected(false)

        findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.tab_text_normal))
        findViewById<TextView>(R.id.tv_two).setTextColor(resources.getColor(R.color.tab_text_normal))
        findViewById<TextView>(R.id.tv_three).setTextColor(resources.getColor(R.color.tab_text_normal))
        findViewById<TextView>(R.id.tv_four).setTextColor(resources.getColor(R.color.tab_text_normal))

        findViewById<ImageView>(R.id.iv_one).setImageResource(R.mipmap.tab_home_normal)
        findViewById<ImageView>(R.id.iv_two).setImageResource(R.mipmap.tab_ledger_normal)
        findViewById<ImageView>(R.id.iv_three).setImageResource(R.mipmap.tab_notebook_normal)
        findViewById<ImageView>(R.id.iv_four).setImageResource(R.mipmap.tab_reminder_normal)
    }
}
