/*
 * Binds AppItem rows into item_battery_step; setData gives the list to setNewInstance, which makes
 * it the adapter's data and redraws.
 */
package app.ui.adapter

import android.app.Activity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.bean.AppItem
import com.lq.clean.speed.R

/** Battery-fix steps: name and whether the step is done. */
class AppListAdapter(activity: Activity) : BaseQuickAdapter<AppItem, BaseViewHolder>(R.layout.item_battery_step) {
    fun setData(list: MutableList<AppItem>) = setNewInstance(list)

    /**
     * A complete item shows 已完成, any other 优化中, beside its name.
     */
    override fun convert(holder: BaseViewHolder, item: AppItem) {
        holder.setText(R.id.tv_name, item.name)
            .setText(R.id.tv_state, if (item.complete) "已完成" else "优化中")
    }
}
