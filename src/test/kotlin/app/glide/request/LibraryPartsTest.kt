/*
 * Robolectric tests for two parts. One loads the launcher mipmap into an ImageView through an
 * AppRequestManager the test builds itself, then polls until the asynchronous load reaches the
 * view. The other checks three things: that UsageAnimActivity's animation is running, that
 * TimerItemAdapter rows show a countdown label, and that each row's colour follows the item's
 * flag.
 */
package app.glide.request

import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.timer.TimerItemAdapter
import app.timer.TimerItem
import com.bumptech.glide.Glide
import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.LifecycleListener
import com.lorvono.app.ui.UsageAnimActivity
import com.lq.clean.speed.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class LibraryPartsTest {

    @Test
    fun readmeExampleLoadsMipmapThroughAppRequestManager() {
        val context = RuntimeEnvironment.getApplication()
        val imageView = ImageView(context)
        // onStart() runs the moment a listener registers, so the manager acts as if its host is
        // already started and runs requests at once.
        val lifecycle = object : Lifecycle {
            override fun addListener(listener: LifecycleListener) = listener.onStart()
            override fun removeListener(listener: LifecycleListener) {}
        }
        // The lambda stands in for a tree node that has no descendant managers.
        val manager = AppRequestManager(Glide.get(context), lifecycle, { emptySet() }, context)
        val builder: AppRequestBuilder<Drawable> = manager.load(R.mipmap.ic_launcher).centerCrop().override(96)
        builder.into(imageView)
        // Each round sleeps 20 ms and then drains the main looper so a finished load can be posted
        // to the view. The loop gives up after 500 rounds, about 10 seconds.
        for (i in 0 until 500) {
            if (imageView.drawable != null) break
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        assertNotNull(imageView.drawable)
    }

    @Test
    fun usageAnimationRunsAndTimerRowsTakeTheirColours() {
        val activity = Robolectric.buildActivity(UsageAnimActivity::class.java).setup().get()
        assertTrue(activity.animationDrawable!!.isRunning)

        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        val adapter = TimerItemAdapter()
        list.adapter = adapter
        // The first item has flag true and the second has flag false, so each colour branch is
        // reached once.
        adapter.setList(listOf(TimerItem(5, true), TimerItem(30, false)))
        // Holders are created and bound by hand because the RecyclerView is never measured or laid
        // out and so builds no rows itself.
        val rows = (0..1).map { i ->
            adapter.createViewHolder(list, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i) }
                .getView<TextView>(R.id.tv_timer)
        }
        assertEquals("5s后", rows[0].text.toString())
        // The true-flag row takes the orange colour and the false-flag row takes the green one.
        assertEquals(ContextCompat.getColor(activity, R.color.app_orange_normal), rows[0].currentTextColor)
        assertEquals(ContextCompat.getColor(activity, R.color.app_green_normal), rows[1].currentTextColor)
    }
}
