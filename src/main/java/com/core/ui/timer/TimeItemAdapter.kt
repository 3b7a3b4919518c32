/*
 * Shows each TimeItem's seconds with an s suffix (30 gives "30s") and copies isSelected onto the
 * row's selected state.
 */
package com.core.ui.timer

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lq.clean.speed.R

class TimeItemAdapter : BaseQuickAdapter<TimeItem, BaseViewHolder>(R.layout.item_time_preset) {

    override fun convert(holder: BaseViewHolder, item: TimeItem) {
        holder.setText(R.id.tv_time, "${item.time}s")
        holder.itemView.isSelected = item.isSelected
    }
}
