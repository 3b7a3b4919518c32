/*
 * Binds each timer list row, writing the seconds as a label and styling the label, status icon and
 * status background as ended or running from the item's ended flag.
 */
package app.timer

import app.base.adapter.BaseListAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gsjjej.jsshsjj.R

class TimerItemAdapter : BaseListAdapter<TimerItem, BaseViewHolder>(R.layout.activity_update) {

    override fun convert(holder: BaseViewHolder, item: TimerItem) {
        holder.setText(R.id.tv_timer, "${item.timerSeconds}s后")
        // Both branches set all three views, so a recycled row never keeps the other state's look.
        if (item.isEnded) {
            holder.setTextColor(R.id.tv_timer, context.resources.getColor(R.color.app_orange_normal))
            holder.setImageResource(R.id.iv_status, R.drawable.ic_timer_complete)
            holder.setBackgroundResource(R.id.fl_status, R.drawable.bg_timer_complete)
        } else {
            holder.setTextColor(R.id.tv_timer, context.resources.getColor(R.color.app_green_normal))
            holder.setImageResource(R.id.iv_status, R.drawable.ic_timer_running)
            holder.setBackgroundResource(R.id.fl_status, R.drawable.bg_timer_running)
        }
    }

}
