/*
 * Shows a full-width panel at the bottom of the screen that plays a frame animation from its image
 * view. The animation starts in onCreate and is stopped in onDestroy if still running.
 */
package com.lorvono.app.ui

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.lq.clean.speed.R

class UsageAnimActivity : AppCompatActivity() {
    var animationDrawable: AnimationDrawable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_usage_anim)
        // Shown as a full-width panel anchored to the bottom of the screen
        window.setGravity(Gravity.BOTTOM)
        val wl = window.attributes
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // The width and height changes take effect only once the attributes are assigned back to
        // the window.
        window.attributes = wl
        // The cast throws ClassCastException if the image view's drawable is not an
        // AnimationDrawable.
        animationDrawable = findViewById<ImageView>(R.id.iv_usage_anim).drawable as AnimationDrawable
        animationDrawable!!.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (animationDrawable != null && animationDrawable!!.isRunning) {
            animationDrawable!!.stop()
        }
    }
}
