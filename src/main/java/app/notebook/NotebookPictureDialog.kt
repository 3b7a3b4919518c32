/*
 * A dialog shows eight pictures in a two-column grid, lets the user choose at most one, and hands
 * the chosen picture's resource to a listener when save is tapped. The choice is kept in
 * selectedMap (grid position to checked) and selectedList (resource id), outside the adapter, so
 * it survives the adapter being rebuilt. Each onResume sizes the window, makes a new adapter
 * seeded from selectedMap, then binds data and tap handlers. showDialog sets private
 * DialogFragment flags by reflection before adding or re-showing the fragment. Cancelling or
 * destroying the dialog empties both selection stores.
 */
package app.notebook

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lq.clean.speed.R
import app.utils.ClickUtils
import app.utils.toast

class NotebookPictureDialog() : DialogFragment() {

    /** The framework re-creates the dialog through the no-argument constructor. */
    constructor(mContext: Context) : this()

    /**
     * Called only from the save button, and only when a picture is chosen; if it is null, save
     * does nothing visible.
     */
    var onIconSelectedListener: OnIconSelectedListener? = null
    private var iconAdapter: IconSelectAdapter? = null
    /**
     * Keys are adapter positions. Each tap clears the map before adding, so it never holds more
     * than one entry.
     */
    private var selectedMap: MutableMap<Int, Boolean> = LinkedHashMap()
    /**
     * Holds the chosen picture's resource id. Save reads only index 0.
     */
    private val selectedList: MutableList<Int> = ArrayList()

    /**
     * The order of this list fixes the grid positions used as keys in selectedMap, so reordering
     * it changes which picture a kept position points to.
     */
    private val pictureItems = arrayListOf(
        IconItem(R.mipmap.notebook_picture_4),
        IconItem(R.mipmap.notebook_picture_8),
        IconItem(R.mipmap.notebook_picture_7),
        IconItem(R.mipmap.notebook_picture_3),
        IconItem(R.mipmap.notebook_picture_2),
        IconItem(R.mipmap.notebook_picture_6),
        IconItem(R.mipmap.notebook_picture_5),
        IconItem(R.mipmap.notebook_picture_1)
    )

    /**
     * Clearing on cancel means the next showing starts with no picture chosen.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        selectedMap.clear()
        selectedList.clear()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set before the dialog is created, which is why it is set in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.NotebookPictureDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_notebook_picture, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        selectedMap.clear()
        selectedList.clear()
    }

    override fun onResume() {
        super.onResume()
        val window = dialog?.window
        val metrics: DisplayMetrics = activity!!.resources.displayMetrics
        // The dialog's window exists by onResume, so its size is set here: full screen width, with
        // height wrapping the content.
        val params = window!!.attributes
        params.width = metrics.widthPixels
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = params

        // Adapter, layout manager and click handlers are rebuilt on every resume, with the kept
        // selection, and bindAdapter replaces the listener, so handlers never pile up.
        iconAdapter = IconSelectAdapter();
        // This restores the kept choice into the new adapter. For example, if position 2 was
        // chosen, checkedStates becomes {2=true}.
        iconAdapter?.checkedStates?.putAll(selectedMap)
        // Without this registration, taps on the picture view would not reach onItemChildClick.
        iconAdapter?.addChildClickViewIds(R.id.iv_notebook_icon_item)
        val recycler_view = requireView().findViewById<RecyclerView>(R.id.recycler_notebook_picture)
        recycler_view.adapter = iconAdapter
        recycler_view.layoutManager = GridLayoutManager(requireContext(), 2, GridLayoutManager.VERTICAL, false)

        if (!isHidden) {
            bindAdapter()
        }

        ClickUtils.setOnClickListener(requireView().findViewById<RelativeLayout>(R.id.rl_dismiss), object : ClickUtils.OnClickListener {
            override fun onClick() {
                dismiss()
            }
        })

        ClickUtils.setOnClickListener(requireView().findViewById<TextView>(R.id.tv_notebook_picture_save), object : ClickUtils.OnClickListener {
            override fun onClick() {

                // Save does not dismiss the dialog. With nothing chosen, it shows a toast instead
                // of calling the listener.
                if (selectedList.size > 0) {
                    onIconSelectedListener?.onIconSelected(IconItem(selectedList[0]))
                } else {
                    "请选择图片".toast()
                }
            }
        })

    }

    /**
     * If reflection fails to find or set a field, the error is printed and the transaction still
     * runs. Because commit is asynchronous, the fragment is not attached when this returns.
     */
    fun showDialog(manager: FragmentManager, tag: String?) {
        try {
            val field = DialogFragment::class.java.getDeclaredField("mDismissed")
            field.isAccessible = true
            field[this] = false
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        try {
            val field = DialogFragment::class.java.getDeclaredField("mShownByMe")
            field.isAccessible = true
            field[this] = true
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

        val ft = manager.beginTransaction()
        val prev = manager.findFragmentByTag(tag)

        // If a fragment already holds this tag, that instance is shown and this one is never
        // added.
        if (prev != null) {
            ft.show(prev)
        } else {
            ft.add(this, tag)
        }
        ft.commit()
    }

    fun bindAdapter() {
        iconAdapter?.setNewData(pictureItems)


        iconAdapter?.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val item = adapter.data[position] as IconItem
                when (view.getId()) {
                    R.id.iv_notebook_icon_item -> {
                        // Tapping the checked picture clears the choice, so only that row needs
                        // refreshing.
                        if (selectedMap.containsKey(position)) {
                            selectedMap.clear()
                            iconAdapter!!.clear()
                            selectedList.clear()
                            adapter.notifyItemChanged(position)
                        } else {
                            selectedMap.clear()
                            iconAdapter!!.clear()
                            selectedList.clear()
                            selectedMap[position] = true
                            selectedList.add(item.iconRes)
                            iconAdapter!!.setChecked(position, true)
                            adapter.notifyDataSetChanged()
                        }
                        // Keeps the save button enabled only while a picture is chosen.
                        requireView().findViewById<TextView>(R.id.tv_notebook_picture_save).isEnabled = selectedList.size > 0
                    }
                    else -> {
                    }
                }
            }
        })
    }

    interface OnIconSelectedListener {
        fun onIconSelected(picture: IconItem)
    }

    companion object {
        fun newInstance(mContext: Context): NotebookPictureDialog {
            // The returned fragment carries an empty arguments bundle.
            val fragment = NotebookPictureDialog(mContext)
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
