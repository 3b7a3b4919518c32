/*
 * Lets the user create or edit one note with a title, content and optional picture, and delete a
 * note that is already stored. start() passes the note and a result callback through static
 * companion fields, not intent extras. setupTopBar reads them and fills the fields when the note
 * already exists. On save, the edited values are written back into that same note object, which is
 * then stored, and the callback gets "add"; deleting removes the note and reports "delete". Text
 * watchers keep the save button enabled only while both fields hold text, and updatePictureViews
 * switches the picture views whenever the selected picture changes.
 */
package com.lorvono.main.notebook

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.lq.clean.speed.R
import com.lorvono.app.base.BaseActivity
import app.notebook.DeleteDialog
import app.notebook.IconItem
import app.notebook.Notebook
import app.notebook.NotebookPictureDialog
import app.notebook.NotebookRepository
import app.notebook.StringCallback
import core.ui.helper.ClickHelper
import core.ui.helper.MessageUtils
import core.ui.helper.TopBarHelper
import app.permission.util.PermissionUtils

class AddNotebookActivity : BaseActivity() {

    /**
     * Null means no picture: updatePictureViews then shows only the add button, otherwise the
     * preview and its delete button. save stores this value as the note's icon.
     */
    var selectedPicture: IconItem? = null
    /**
     * Stays 0 until setupTopBar assigns a new or existing id; save writes it both into the note
     * and into the stored counter.
     */
    private var notebookId: Int = 0
    private var time: IntArray? = null
    /**
     * Title and content are only filled for an existing note, to prefill the edit fields; save
     * reads the text fields directly instead.
     */
    private var title: String? = ""
    private var content: String? = ""
    private var pictureDialog: NotebookPictureDialog? = null

    /**
     * These fields outlive any single activity instance: each start() overwrites them, and the
     * screen always works on the last note and callback passed.
     */
    companion object NotebookLauncher {
        private var currentNotebook: Notebook? = null
        private var resultCallback: StringCallback? = null

        /**
         * Pass a note with id 0 to create a new one, or a stored note to edit it; the callback may
         * be null, in which case no result is reported.
         */
        fun start(
            activity: Activity, notebookBean: Notebook, callback: StringCallback?
        ) {
            currentNotebook = notebookBean
            resultCallback = callback
            val intent = Intent(activity, AddNotebookActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_add_notebook

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<RelativeLayout>(R.id.rl_add_notebook_top).let { TopBarHelper.adjustForStatusBar(this, it) }

        ClickHelper.setOnClick(
            findViewById<ImageView>(R.id.iv_add_notebook_back),
            object : ClickHelper.OnClickListener {
                override fun onClick() {
                    this@AddNotebookActivity.finish()
                }
            }
        )

        ClickHelper.setOnClick(
            findViewById<ImageView>(R.id.iv_notebook_picture_add),
            object : ClickHelper.OnClickListener {
                override fun onClick() {
                    // The picture dialog opens only from inside the permission request's callback.
                    PermissionUtils.requestPermission(this@AddNotebookActivity) { showPictureDialog() }
                }
            }
        )

        findViewById<NotebookEditText>(R.id.et_add_notebook_title).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                // Both watchers run the same check, so the save button reflects both fields after
                // any edit to either one.
                override fun afterTextChanged(s: Editable?) {
                    findViewById<TextView>(R.id.tv_add_notebook_save).isEnabled =
                        hasRequiredInput()
                }
            }
        )

        findViewById<NotebookEditText>(R.id.et_add_notebook_content).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    findViewById<TextView>(R.id.tv_add_notebook_save).isEnabled =
                        hasRequiredInput()
                }
            }
        )

        ClickHelper.setOnClick(
            findViewById<TextView>(R.id.tv_add_notebook_save),
            object : ClickHelper.OnClickListener {
                override fun onClick() {
                    // Checks both fields again on click, stopping at the first empty one with a
                    // message, before the permission request and save.
                    val title = findViewById<NotebookEditText>(R.id.et_add_notebook_title).text.toString()
                    if (TextUtils.isEmpty(title)) {
                        MessageUtils.showMessage("请编辑云签标题")
                        return
                    }
                    val content = findViewById<NotebookEditText>(R.id.et_add_notebook_content).text.toString()
                    if (TextUtils.isEmpty(content)) {
                        MessageUtils.showMessage("请编辑云签内容")
                        return
                    }

                    PermissionUtils.requestPermission(this@AddNotebookActivity) {
                        save()
                    }
                }
            }
        )

        ClickHelper.setOnClick(
            findViewById<ImageView>(R.id.iv_notebook_picture_delete),
            object : ClickHelper.OnClickListener {
                override fun onClick() {
                    selectedPicture = null
                    updatePictureViews()
                }
            }
        )

        ClickHelper.setOnClick(
            findViewById<ImageView>(R.id.iv_delete),
            object : ClickHelper.OnClickListener {
                override fun onClick() {
                    DeleteDialog(this@AddNotebookActivity).apply {
                        setOnDeleteListener(object : DeleteDialog.DeleteListener {
                            override fun delete() {
                                // If no note was passed, the tap does nothing and the activity
                                // stays open.
                                currentNotebook?.let {
                                    NotebookRepository.removeNotebook(it)
                                    resultCallback?.onResult("delete")
                                    this@AddNotebookActivity.finish()
                                }
                            }
                        })
                        show()
                    }
                }
            }
        )
    }

    /**
     * True only when neither field is empty; whitespace counts as text, so a title of a single
     * space passes.
     */
    private fun hasRequiredInput(): Boolean {
        val title = findViewById<NotebookEditText>(R.id.et_add_notebook_title)
        val content = findViewById<NotebookEditText>(R.id.et_add_notebook_content)
        return title.text.isNotEmpty() && content.text.isNotEmpty()
    }

    override fun setupTopBar() {
        PermissionUtils.adjustLayout(this, findViewById<FrameLayout>(R.id.tifwygt_redp_kziqgcx))

        // A notebook whose id is 0 is new and gets the next free id
        if (currentNotebook?.id == 0) {
            // Id rule: the first notebook ever gets 1, any later new one gets the stored
            // maximum plus one, e.g. a stored maximum of 4 gives 5.
            notebookId =
                if (NotebookRepository.loadNotebooks().size == 0) 1 else {
                    PermissionUtils.getNotebookId() + 1
                }
            // For a new notebook the title, content and picture are left empty; only the time
            // carries over from the passed object.
            time = currentNotebook?.time
        } else {
            // Only an existing notebook (non-zero id) shows the delete button, so the delete
            // handler is reachable only for notebooks already stored.
            findViewById<ImageView>(R.id.iv_delete).visibility = View.VISIBLE
            notebookId = currentNotebook?.id ?: 0
            time = currentNotebook?.time
            title = currentNotebook?.title
            content = currentNotebook?.content
            // An existing note without an icon gets a default picture, so its edit screen always
            // starts with a picture shown.
            if (currentNotebook?.icon != null) {
                selectedPicture = currentNotebook?.icon
            } else {
                selectedPicture = IconItem(R.mipmap.notebook_picture_4)
            }
            findViewById<NotebookEditText>(R.id.et_add_notebook_title).setText(title)
            findViewById<NotebookEditText>(R.id.et_add_notebook_content).setText(content)
            // Focus is cleared after the text is set, so the prefilled screen opens with neither
            // field focused.
            findViewById<NotebookEditText>(R.id.et_add_notebook_title).clearFocus()
            findViewById<NotebookEditText>(R.id.et_add_notebook_content).clearFocus()
        }
        updatePictureViews()
    }

    private fun showPictureDialog() {
        // The dialog is created once and reused, while its listener is assigned again on every
        // call.
        if (pictureDialog == null) {
            pictureDialog = NotebookPictureDialog.newInstance(this)
        }
        pictureDialog!!.onIconSelectedListener = object : NotebookPictureDialog.OnIconSelectedListener {
            override fun onIconSelected(picture: IconItem) {
                pictureDialog!!.dismiss()
                // The chosen picture is applied only when the permission callback runs, which
                // happens after the dialog has already been dismissed.
                PermissionUtils.requestPermission(this@AddNotebookActivity) {
                    selectedPicture = picture
                    updatePictureViews()
                }
            }
        }
        // Skips showing the dialog while the activity is finishing, so no dialog is attached to a
        // closing screen.
        if (!isFinishing) {
            pictureDialog!!.show(supportFragmentManager, "notebookPictureDialog")
        }
    }

    /**
     * Exactly one state is shown: either the add button alone, or the preview together with its
     * delete button.
     */
    private fun updatePictureViews() {
        if (selectedPicture == null) {
            findViewById<ImageView>(R.id.iv_notebook_picture_show).visibility =
                View.GONE
            findViewById<ImageView>(R.id.iv_notebook_picture_delete).visibility =
                View.GONE
            findViewById<ImageView>(R.id.iv_notebook_picture_add).visibility =
                View.VISIBLE
            // Clears the drawable so a removed picture does not stay in the hidden view.
            findViewById<ImageView>(R.id.iv_notebook_picture_show)
                .setImageDrawable(null)
        } else {
            findViewById<ImageView>(R.id.iv_notebook_picture_show).visibility =
                View.VISIBLE
            findViewById<ImageView>(R.id.iv_notebook_picture_delete).visibility =
                View.VISIBLE
            findViewById<ImageView>(R.id.iv_notebook_picture_add).visibility =
                View.GONE
            findViewById<ImageView>(R.id.iv_notebook_picture_show)
                .setImageResource(selectedPicture!!.iconRes)
        }
    }

    private fun save() {
        // The id counter is persisted before the notebook is stored so the next new notebook
        // gets a higher id.
        PermissionUtils.saveNotebookId(notebookId)
        // The passed note is changed in place, so the caller's object sees the new values.
        // Example: for a new note with a stored maximum of 4, id 5 is written here and as the
        // counter.
        currentNotebook?.id = notebookId
        currentNotebook?.time = time
        currentNotebook?.title = findViewById<NotebookEditText>(R.id.et_add_notebook_title).text.toString()
        currentNotebook?.content = findViewById<NotebookEditText>(R.id.et_add_notebook_content).text.toString()
        currentNotebook?.icon = selectedPicture
        currentNotebook?.let { NotebookRepository.addNotebook(it) }
        // Reports "add" both for a new note and for an edited one.
        resultCallback?.onResult("add")
        finish()
    }
}
