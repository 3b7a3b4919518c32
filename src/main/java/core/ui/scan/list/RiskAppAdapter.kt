/*
 * Binds each RiskAppItem's icon, label and desc to an item_risk_app row, leaving level and
 * packageName off screen. updata replaces the whole list through setList.
 */
package core.ui.scan.list

import android.app.Activity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lq.clean.speed.R

/** Risk scan result list. */
class RiskAppAdapter(val activity: Activity) :
    BaseQuickAdapter<RiskAppItem, BaseViewHolder>(R.layout.item_risk_app) {
    override fun convert(holder: BaseViewHolder, item: RiskAppItem) {
        holder.setImageDrawable(R.id.iv_app_icon, item.icon)
            .setText(R.id.tv_app_name, item.label)
            .setText(R.id.tv_app_desc, item.desc)
    }

    fun updata(items: List<RiskAppItem>) = setList(items)
}
