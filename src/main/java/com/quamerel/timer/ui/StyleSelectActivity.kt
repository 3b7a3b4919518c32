package com.quamerel.timer.ui

import android.content.Intent
import android.os.Bundle
import android.widget.RadioButton
import com.lorvono.app.base.BaseActivity
import com.lq.clean.speed.R

/**
 * Picks one of the four reminder styles; the current one comes in as `style` and the pick goes
 * back as `selectStyle` with result code 103.
 */
class StyleSelectActivity : BaseActivity() {
    private val styles = intArrayOf(R.id.rb_style_1, R.id.rb_style_2, R.id.rb_style_3, R.id.rb_style_4)

    override fun getLayoutId() = R.layout.activity_style_select

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<android.view.View>(R.id.iv_style_back).setOnClickListener { finish() }
        styles.forEachIndexed { i, id ->
            findViewById<RadioButton>(id).apply {
                // Styles are numbered 1 to 4 by position; a missing `style` extra checks style 1.
                isChecked = intent.getIntExtra("style", 1) == i + 1
                setOnClickListener {
                    // Code 103 with selectStyle is sent only on a pick; the back button finishes
                    // with no result.
                    setResult(103, Intent().putExtra("selectStyle", i + 1))
                    finish()
                }
            }
        }
    }

    override fun setupTopBar() {
    }
}
