/*
 * Binds a notebook entry to its row: icon, date, time and text.
 */
package app.notebook

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lq.clean.speed.R

class NotebookAdapter : BaseQuickAdapter<Notebook, BaseViewHolder>(R.layout.notebook_item_layout) {
    override fun convert(holder: BaseViewHolder, item: Notebook) {
        // Entries without an icon fall back to the address book drawable.
        if (item.icon != null) {
            holder.setImageResource(R.id.notebook_item_icon, item.icon!!.iconRes)
        } else {
            holder.setImageResource(R.id.notebook_item_icon, R.drawable.address_book)
        }
        // time holds year, month, day, hour of day, 12-hour hour, minute
        holder.setText(R.id.notebook_item_date, "${item.time?.get(1)}/${item.time?.get(2)}")
        // An hour of day below 12 picks the morning label, otherwise the afternoon label, followed
        // by the 12-hour hour, so 14:30 shows as afternoon 2:30. A null time throws at this check.
        holder.setText(
            R.id.notebook_item_time,
            "${if (item.time?.get(3)!! < 12) "上午" else "下午"}${item.time?.get(4)}:${item.time?.get(5)}"
        )
        holder.setText(R.id.notebook_item_title, item.title)
        holder.setText(R.id.notebook_item_content, item.content)
    }
}
