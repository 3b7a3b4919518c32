package com.core.ui.timer

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lq.clean.speed.R
import u3093u308bu3093u3076u3076u3093.u3080u3076u3076u3080u308bu3080u3076.u3093u3093u3093u3080u3093u3080u3093u3076.u3093u3093u3093u3080u3093u3080u3093u3076.u3093u3093u3093u3080u3093u3080u3093u3076.u3080u308bu3076u3080u308bu308bu3093u3076u3076u308b.u3093u3080u308bu3080u3076u3076u3076u308b_2

class TimeItemAdapter : BaseQuickAdapter<TimeItem, BaseViewHolder>(R.layout.item_time_preset) {

    override fun convert(holder: BaseViewHolder, item: TimeItem) {
        holder.setText(R.id.tv_time, "${item.time}s")
        holder.itemView.isSelected = item.isSelected
    }

    fun んぶぶむるぶん(list: MutableList<TimeItem>) = setNewInstance(list)

    fun るるんるぶ(listener: u3093u3080u308bu3080u3076u3076u3076u308b_2) =
        setOnItemClickListener { adapter, view, position -> listener.んんんむんむんぶ(adapter, view, position) }
}
