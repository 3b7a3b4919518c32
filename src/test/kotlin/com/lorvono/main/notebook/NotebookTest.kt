/*
 * Robolectric tests for the notebook. NotebookFragment, hosted in a bare AppCompatActivity, lists
 * notes, AddNotebookActivity creates, edits and deletes them, and NotebookPictureDialog picks an
 * icon. The tests read back every text the list shows, so the empty message and each row's title,
 * content, date and time are compared as plain strings. A second host listing the edit shows that
 * notes persist beyond one fragment.
 */
package com.lorvono.main.notebook

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.notebook.NotebookPictureDialog
import com.lq.clean.speed.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class NotebookTest {
    /**
     * Text the list shows when there are no notes.
     */
    private val empty = "暂无云签，点击右上角添加"

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun host(): Pair<Activity, NotebookFragment> {
        val a = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val f = NotebookFragment()
        // commitNow attaches the fragment synchronously, so its views exist when host() returns.
        a.supportFragmentManager.beginTransaction().add(android.R.id.content, f).commitNow()
        return a to f
    }

    /**
     * Width is passed as a raw 1080, which means unspecified mode, and height as at-most 1920. The
     * layout on a 1080 by 1920 box then makes rows exist.
     */
    private fun lay(v: View) = v.apply { measure(1080, 1920 or View.MeasureSpec.AT_MOST); layout(0, 0, 1080, 1920) }

    /**
     * Collects every TextView's text in the tree, depth first and in child order.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun list(a: Activity) = lay(a.findViewById<RecyclerView>(R.id.recycler_notebook)) as RecyclerView

    /**
     * The click only records the start intent, so the editor is built from it by hand.
     */
    private fun open(a: Activity, view: View): AddNotebookActivity {
        view.performClick()
        return Robolectric.buildActivity(AddNotebookActivity::class.java, shadowOf(a).nextStartedActivity).setup().get()
    }

    private fun Activity.set(id: Int, s: String) = findViewById<EditText>(id).setText(s)
    /**
     * Each click idles the main looper so its effects have run before the next step.
     */
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick().also { idle() }

    @Before
    fun storage() {
        ShadowEnvironment.addExternalDir("sdcard")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
    }

    @Test
    fun addEditDeleteKeptInStore() {
        val (a, f) = host()
        // At first the list shows only the empty message.
        assertEquals(listOf(empty), texts(list(a)))

        var e = open(a, a.findViewById(R.id.iv_notebook_add))
        e.set(R.id.et_add_notebook_content, "买菜")
        // Saving without a title is refused with a toast.
        e.click(R.id.tv_add_notebook_save)
        assertEquals("请编辑云签标题", ShadowToast.getTextOfLatestToast())
        e.set(R.id.et_add_notebook_title, "周末")
        e.click(R.id.iv_notebook_picture_add)
        // The picker is a DialogFragment found by its tag. Its item at index 2 is chosen, which is
        // expected to give notebook_picture_7.
        val picker = e.supportFragmentManager.findFragmentByTag("notebookPictureDialog") as DialogFragment
        (lay(picker.requireView().findViewById(R.id.recycler_notebook_picture)) as RecyclerView).getChildAt(2).performClick()
        picker.requireView().findViewById<View>(R.id.tv_notebook_picture_save).performClick()
        idle()
        // After the choice is saved, the preview image becomes visible.
        assertEquals(View.VISIBLE, e.findViewById<View>(R.id.iv_notebook_picture_show).visibility)
        e.click(R.id.tv_add_notebook_save)
        // The expected date and time texts are built from the fragment's own time values, so the
        // check does not depend on when the save ran.
        val c = f.time
        assertEquals(listOf("周末", "买菜", "${c[1]}/${c[2]}", "${if (c[3] < 12) "上午" else "下午"}${c[4]}:${c[5]}"), texts(list(a)))
        val icon = list(a).getChildAt(0).findViewById<ImageView>(R.id.notebook_item_icon).drawable
        // createdFromResId confirms which drawable resource the row icon came from.
        assertEquals(R.mipmap.notebook_picture_7, shadowOf(icon).createdFromResId)

        // Clicking the first row reopens that note for editing.
        e = open(a, list(a).getChildAt(0))
        e.set(R.id.et_add_notebook_title, "周日")
        e.click(R.id.tv_add_notebook_save)
        // A freshly built host lists the new title first, so the edit was stored and not only
        // shown.
        assertEquals("周日", texts(list(host().first))[0])

        e = open(a, list(a).getChildAt(0))
        e.click(R.id.iv_delete)
        // Delete asks in a dialog. Confirming finishes the editor and returns the list to the
        // empty message.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.notebook_delete_sure).performClick()
        idle()
        assertTrue(e.isFinishing)
        assertEquals(listOf(empty), texts(list(a)))
    }

    @Test
    fun openPictureDialogSurvivesRecreate() {
        // The controller is kept so recreate() can rebuild the activity. The fragment manager must
        // then restore the open picker under the same tag.
        val c = Robolectric.buildActivity(AddNotebookActivity::class.java).setup()
        c.get().click(R.id.iv_notebook_picture_add)
        c.recreate()
        assertTrue(c.get().supportFragmentManager.findFragmentByTag("notebookPictureDialog") is NotebookPictureDialog)
    }
}
