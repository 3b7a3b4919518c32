/*
 * Shows selectable icons, each with a check mark drawn from checkedStates, a map keyed by adapter
 * position rather than by item. setChecked and clear only change the map, so a visible change
 * needs the rows to be bound again.
 */
package app.notebook

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lq.clean.speed.R

class IconSelectAdapter : BaseQuickAdapter<IconItem, BaseViewHolder>(R.layout.notebook_add_icon) {

    /**
     * Positions missing from the map count as not checked, and entries stay tied to a position
     * even if items move.
     */
    val checkedStates: MutableMap<Int, Boolean> = mutableMapOf()

    override fun convert(holder: BaseViewHolder, item: IconItem) {
        holder.setImageResource(R.id.notebook_icon_show, item.iconRes)
        // A row shows the checked drawable only when its position maps to true; an empty map, a
        // missing key or false all show not checked.
        if (checkedStates.isEmpty()) {
            holder.setImageResource(
                R.id.notebook_icon_checked,
                R.drawable.notebook_icon_not_checked
            )
        } else {
            for (entry in checkedStates) {
                if (checkedStates.containsKey(holder.adapterPosition)) {
                    val state = checkedStates[holder.adapterPosition]!!
                    if (state) {
                        holder.setImageResource(
                            R.id.notebook_icon_checked,
                            R.drawable.notebook_icon_checked
                        )
                    } else {
                        holder.setImageResource(
                            R.id.notebook_icon_checked,
                            R.drawable.notebook_icon_not_checked
                        )
                    }
                } else {
                    holder.setImageResource(
                        R.id.notebook_icon_checked,
                        R.drawable.notebook_icon_not_checked
                    )
                }
            }
        }
    }

    fun setChecked(position: Int, isChecked: Boolean) {
        checkedStates[position] = isChecked
    }

    fun clear() {
        checkedStates.clear()
    }

}
