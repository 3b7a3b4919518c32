/*
 * onRefresh rebuilds the list from the "billInfoList" entry of ListStore: per month record a row
 * with its income and expense totals, then a row per day with that day's totals, then one row per
 * bill, all added to ll_bill_list through addRow. Tapping a bill row opens BillDetailActivity with
 * the bill's fields as extras.
 */
package app.feature.ui

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.data.util.ListStore
import app.feature.ui.base.BaseFragment
import com.account.bill.AddBillActivity
import com.account.bill.BillDetailActivity
import com.ledger.book.bean.DailyBillRecord
import com.lq.clean.speed.R

/** The ledger tab: every month in "billInfoList" (newest first) with its totals, its days and their bills. */
class TabTwoFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_tab_two
    }

    override fun initView() {
        requireView().findViewById<TextView>(R.id.tv_add_bill).setOnClickListener {
            // isAppend 1 is the add mode that AddBillActivity.initData reads.
            startActivity(Intent(requireContext(), AddBillActivity::class.java).putExtra("isAppend", 1))
        }
    }

    override fun onRefresh() {
        val container = requireView().findViewById<LinearLayout>(R.id.ll_bill_list)
        // Clearing first keeps each refresh from stacking a second copy of the rows.
        container.removeAllViews()
        // A missing entry gives an empty list, which shows tv_empty and no rows.
        val list = ListStore.getInstance().getList<MutableList<DailyBillRecord>>("billInfoList") ?: mutableListOf()
        requireView().findViewById<TextView>(R.id.tv_empty).visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        // asReversed walks the stored list backwards without changing it, so the last stored month
        // is drawn first.
        for (record in list.asReversed()) {
            val month = record.jzHomeBillBean ?: continue
            addRow(container, record.date, "收入 ${month.totalIncomeAmount}  支出 ${month.totalExpenditureAmount}", 0xFFDCE8F8.toInt())
            // setHomeBillBean keeps days in ascending date order, so reversing draws a month's
            // latest day first; bills keep their stored order.
            for (day in month.dailyBillDetailList.orEmpty().asReversed()) {
                addRow(container, day.date, "收入 ${day.incomeAmount}  支出 ${day.expenditureAmount}", 0xFFF2F2F2.toInt())
                for (bill in day.userAccountBooks.orEmpty()) {
                    // Any type name other than 收入 is shown with a minus; e.g. a 收入 bill of 12.50
                    // reads +12.50.
                    val sign = if (bill.billTypeName == "收入") "+" else "-"
                    addRow(container, "${bill.billName}  ${bill.remarks}", sign + bill.billAmount, 0xFFFFFFFF.toInt()).setOnClickListener {
                        // The extras carry the bill as stored; chooseMonth is the enclosing month
                        // record's date.
                        startActivity(Intent(requireContext(), BillDetailActivity::class.java)
                            .putExtra("billId", bill.id).putExtra("dailyBillId", day.id)
                            .putExtra("billTypeName", bill.billTypeName).putExtra("billName", bill.billName)
                            .putExtra("billAmount", bill.billAmount).putExtra("billDate", bill.billDate)
                            .putExtra("remarks", bill.remarks).putExtra("chooseMonth", record.date))
                    }
                }
            }
        }
    }

    private fun addRow(container: LinearLayout, left: String, right: String, color: Int): View {
        // attachToRoot false keeps the row's layout params, and addView below attaches it once.
        val row = layoutInflater.inflate(R.layout.item_bill_row, container, false)
        row.findViewById<TextView>(R.id.tv_left).text = left
        row.findViewById<TextView>(R.id.tv_right).text = right
        row.setBackgroundColor(color)
        container.addView(row)
        return row
    }
}
