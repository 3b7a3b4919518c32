/*
 * Adapter over AppInfo rows in item_running_app, each with icon, label and a check image; setItems
 * replaces the list, getItems returns the adapter's current data, and setOnItemClick reports a tap
 * as position and item.
 */
package appcore.adapter.list

import android.app.Activity
import com.bratedex.bcbnnene.AppInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lq.clean.speed.R

/** Grid of running apps; a selected app shows its check mark. */
class RunningAppAdapter(activity: Activity) : BaseQuickAdapter<AppInfo, BaseViewHolder>(R.layout.item_running_app) {
    fun setItems(list: List<AppInfo>) = setList(list)

    fun getItems() = data

    /**
     * The item is read from data at tap time, so it is the one now at that position.
     */
    fun setOnItemClick(block: (Int, AppInfo) -> Unit) = setOnItemClickListener { _, _, position -> block(position, data[position]) }

    override fun convert(holder: BaseViewHolder, item: AppInfo) {
        holder.setImageDrawable(R.id.iv_icon, item.icon)
            .setText(R.id.tv_name, item.label)
        // The check only looks different if its drawable has a selected state.
        holder.getView<android.widget.ImageView>(R.id.iv_check).isSelected = item.isSelect
    }
}
