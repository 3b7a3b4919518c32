/*
 * Binds each JunkItem to an item_junk row. The name is shown as it is, the size goes through
 * SizeFormatter (2048 bytes shows "2.00KB"), and the check image's selected state comes from
 * isChecked.
 */
package com.lorvono.ui.adapter

import android.content.Context
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvono.common.file.JunkItem
import com.lorvono.common.file.SizeFormatter
import com.lq.clean.speed.R

/** Rows of the APK clean list: icon, file name, size and check mark. */
class JunkAdapter(context: Context) : BaseQuickAdapter<JunkItem, BaseViewHolder>(R.layout.item_junk) {
    override fun convert(holder: BaseViewHolder, item: JunkItem) {
        holder.setText(R.id.tv_name, item.name)
            .setText(R.id.tv_size, SizeFormatter.formatSize(item.size))
        // isChecked is read only at bind time, so after it is toggled the row must be bound again
        // to show the change.
        holder.getView<ImageView>(R.id.iv_check).isSelected = item.isChecked
    }
}
