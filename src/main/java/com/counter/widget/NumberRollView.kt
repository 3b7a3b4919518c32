package com.counter.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A TextView that counts from one number up (or down) to another over [duration] ms, followed by [postfixString]. */
class NumberRollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    var duration = 1000L
    var postfixString = ""

    /**
     * from and to must be whole-number strings, or toInt throws. Each call starts a new animator;
     * 0 to 80 with "%" ends on "80%".
     */
    fun setNumber(to: String, from: String) {
        ValueAnimator.ofInt(from.toInt(), to.toInt()).apply {
            duration = this@NumberRollView.duration
            addUpdateListener { text = "${it.animatedValue}$postfixString" }
        }.start()
    }
}
