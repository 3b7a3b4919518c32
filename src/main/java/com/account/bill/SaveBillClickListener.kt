/*
 * Handles the save button of the bill entry screen and writes the result into the month-grouped
 * bill list kept in ListStore under "billInfoList". A click runs SaveBillAction through
 * PermissionUtils.runWithPermission, and that action calls saveBill. The first press may only
 * finish a pending calculation; a later press validates the amount and then follows the activity's
 * mode. Add mode finds or creates the DailyBillRecord for the bill's month. Edit mode finds one
 * existing entry, changes it in place or moves it, and rewrites the running income and expenditure
 * totals. Both paths store the list back and close the activity, which is also the source of every
 * input value.
 */
package com.account.bill

import android.view.View
import android.widget.TextView
import app.data.util.ListStore
import app.permission.util.PermissionUtils
import com.ledger.book.bean.BillBean
import com.ledger.book.bean.DailyBillRecord
import com.ledger.book.bean.HomeBillBean
import com.ledger.book.widget.RemarkEditText
import com.lq.clean.speed.R
import com.umeng.analytics.MobclickAgent
import java.math.BigDecimal

/**
 * Reads all of its input from the AddBillActivity it holds, so it is only meaningful while that
 * activity's views exist.
 */
class SaveBillClickListener(private val activity: AddBillActivity) :
    View.OnClickListener {

    override fun onClick(v: View) {
        // A new SaveBillAction is created on each click and handed to PermissionUtils, which
        // decides when it runs.
        PermissionUtils.runWithPermission(activity, SaveBillAction())
    }


    /**
     * A function object, so PermissionUtils can run it as a plain () -> Unit callback while it
     * keeps access to the outer activity.
     */
    inner class SaveBillAction : () -> Unit {
        override fun invoke() {
            saveBill()
        }


        /**
         * 保存帐单数据
         */
        fun saveBill() {
            // While the finish button reads "=", a press only calls activity.calculate() and
            // relabels the button "完成". Nothing is saved until the next press.
            if (activity.findViewById<TextView>(R.id.tv_finish).text == "=") {
                activity.calculate()
                activity.findViewById<TextView>(R.id.tv_finish).text = "完成"
            } else {
                // 友盟统计
                MobclickAgent.onEvent(activity, "appendBill")


                // The amount is taken as the displayed text, not a parsed number. The check below
                // rejects these exact zero spellings and any text containing a minus sign, shows a
                // toast and returns before the list is touched.
                val amount = activity.findViewById<TextView>(R.id.tv_amount).text
                if (amount == "0" || amount == "0.0" || amount == "0.00" || amount == "0." || amount.contains(
                        "-"
                    )
                ) {
                    PermissionUtils.showToast("输入金额必须大于0~")
                    return
                }
                var homeBean: HomeBillBean? = null
                // Null means nothing has been stored yet. Add mode starts from an empty list in
                // that case; edit mode gives up.
                var list: MutableList<DailyBillRecord>? = ListStore.getInstance().getList("billInfoList")
                val billDate = activity.getBillDate()
                // The first seven characters of the bill date form the month key. It is compared
                // for equality against DailyBillRecord.date, and billDate must be at least seven
                // characters or substring throws.
                val month = billDate.substring(0, 7)
                // Mode 1 adds a new bill; every other value is treated as editing an existing one.
                when (activity.getMode()) {
                    1 -> {
                        //当前输入模式
                        if (list == null) {
                            list = mutableListOf()
                        }
                        // The loop does not break, so if two records share the month key, the last
                        // one is the HomeBillBean passed to the activity.
                        for (dailyBillRecord in list) {
                            if (dailyBillRecord.date == month) {
                                homeBean = dailyBillRecord.jzHomeBillBean
                                activity.setHomeBillBean(homeBean!!)
                            }
                        }
                        /**
                         * 如果homeBillBean为null，那么说明需要新添加一个月的DailyBillRecord
                         */
                        if (homeBean == null) {
                            homeBean = HomeBillBean()
                            activity.setHomeBillBean(homeBean)
                            val dailyBillRecord = DailyBillRecord()
                            dailyBillRecord.date = month
                            dailyBillRecord.jzHomeBillBean = homeBean

                            /**
                             * 需要将日期插入合适位置
                             */
                            if (list.size > 0) {
                                // Finds the first record whose month comes after the new one
                                // according to isDateBefore and inserts in front of it, appending
                                // if none does. For existing months A and C with new month B, A
                                // does not match, so index becomes 1; C matches, so B goes in at
                                // position 1. This keeps the list in isDateBefore order.
                                var index = 0
                                var isExtra = false
                                for (record in list) {
                                    if (activity.isDateBefore(month, record.date)) {
                                        //按日期比较结果插入到相应位置
                                        isExtra = true
                                        break
                                    }
                                    index++
                                }
                                if (isExtra) {
                                    list.add(index, dailyBillRecord)
                                } else {
                                    list.add(dailyBillRecord)
                                }
                            } else {
                                list.add(dailyBillRecord)
                            }
                        }

                        // In this branch the bill itself is not added to the list here. The
                        // month's HomeBillBean is only located or created and handed to the
                        // activity through setHomeBillBean before the list is stored.
                        ListStore.getInstance().putList("billInfoList", list)
                        activity.finish()
                    }
                    else -> {
                        //编辑模式
                        if (list == null) {
                            return
                        }
                        // The list is read from the store again. If it is absent this time as
                        // well, the edit stops without a result.
                        list = ListStore.getInstance().getList("billInfoList")
                        if (list == null) {
                            return
                        }
                        /**
                         * 1.遍历所有的帐单，定位到日期的帐单
                         * 2.从日期的大帐本中，定位到list集合(即，list集合中存储了跳转添加帐单页面的那个条目所包含的所有数据)
                         * 3.遍历集合，定位到需要操作的单个帐本(记录了收支详情、记录备注、备注名称)
                         */
                        var isDeleteItem = false
                        var isFound = false
                        for (record in list) {
                            // Records match when the list date begins with their month key. The
                            // isFound flag makes all three nested loops skip their remaining
                            // elements once the target entry has been handled.
                            if (!activity.getListDate().startsWith(record.date) || isFound) continue
                            val homeBillBean = record.jzHomeBillBean!!
                            val dailyBillDetailList = homeBillBean.dailyBillDetailList!!
                            for (detailBean in dailyBillDetailList) {
                                if (detailBean.id != activity.getDetailId() || isFound) continue
                                val userAccountBookBeans = detailBean.userAccountBooks!!
                                for (userAccountBookBean in userAccountBookBeans) {
                                    // Book ids are only compared inside the detail with the
                                    // matching id. Once found, the entry is edited in place if
                                    // editDate starts with the new billDate, and removed from its
                                    // old place otherwise.
                                    if (userAccountBookBean.id != activity.getBookId() || isFound) continue
                                    /**
                                     * 找到需要编辑的帐本条目
                                     */
                                    if (activity.getEditDate()
                                            .startsWith(activity.getBillDate())
                                    ) {
                                        /**
                                         * 日期在原来的帐单条目日期内
                                         */
                                        /**
                                         * 此情况下需要修改的东西有：
                                         * 当billType为收入时，incomeAmount和totalIncome，DailyBillDetailBean和HomeBillBean中的这两个对象都需要进行更新操作
                                         * 同理，当billType为支出时，expendAmount和totalExpend对象需要进行更新操作
                                         */
                                        val newAmount =
                                            BigDecimal(activity.findViewById<TextView>(R.id.tv_amount).text.toString()).toString()
                                        // The choice between income and expenditure is based on
                                        // the entry's stored billTypeName. Totals are adjusted
                                        // before billAmount is overwritten, because the
                                        // subtraction needs the old amount. For example,
                                        // incomeAmount 100 with old amount 30 and new amount 45
                                        // becomes 100 - 30 + 45 = 145.
                                        if (userAccountBookBean.billTypeName == "收入") {
                                            detailBean.incomeAmount = BigDecimal(detailBean.incomeAmount)
                                                .subtract(BigDecimal(userAccountBookBean.billAmount))
                                                .add(BigDecimal(newAmount)).toString()
                                            homeBillBean.totalIncomeAmount =
                                                BigDecimal(homeBillBean.totalIncomeAmount)
                                                    .subtract(BigDecimal(userAccountBookBean.billAmount))
                                                    .add(BigDecimal(newAmount)).toString()
                                        } else {
                                            detailBean.expenditureAmount =
                                                BigDecimal(detailBean.expenditureAmount)
                                                    .subtract(BigDecimal(userAccountBookBean.billAmount))
                                                    .add(BigDecimal(newAmount)).toString()
                                            homeBillBean.totalExpenditureAmount =
                                                BigDecimal(homeBillBean.totalExpenditureAmount)
                                                    .subtract(BigDecimal(userAccountBookBean.billAmount))
                                                    .add(BigDecimal(newAmount)).toString()
                                        }
                                        // The amount is passed through BigDecimal so that it is
                                        // stored in normalized decimal form. Text that is not a
                                        // number throws NumberFormatException here.
                                        userAccountBookBean.billAmount =
                                            BigDecimal(
                                                activity.findViewById<TextView>(R.id.tv_amount).text.toString()
                                            ).toString()
                                        userAccountBookBean.billDate = activity.getBillDate()
                                        userAccountBookBean.billName = activity.getBillName().toString()
                                        userAccountBookBean.billType = activity.getBillType()
                                        userAccountBookBean.remarks = activity.findViewById<RemarkEditText>(
                                            R.id.et_remarks
                                        ).text.toString()
                                    } else {
                                        /**
                                         * 日期不在原来的帐单条目日期内，删除旧的帐本条目
                                         */
                                        if (userAccountBookBean.billTypeName == "收入") {
                                            // Moving the entry to another date first removes its
                                            // old amount from both the day total and the month
                                            // total. For example, expenditure 80 with an entry of
                                            // 20 leaves 60.
                                            detailBean.incomeAmount =
                                                BigDecimal(detailBean.incomeAmount)
                                                    .subtract(BigDecimal(userAccountBookBean.billAmount)).toString()
                                            homeBillBean.totalIncomeAmount =
                                                BigDecimal(homeBillBean.totalIncomeAmount)
                                                    .subtract(BigDecimal(userAccountBookBean.billAmount)).toString()
                                        } else {
                                            detailBean.expenditureAmount =
                                                BigDecimal(detailBean.expenditureAmount)
                                                    .subtract(BigDecimal(userAccountBookBean.billAmount)).toString()
                                            homeBillBean.totalExpenditureAmount =
                                                BigDecimal(homeBillBean.totalExpenditureAmount)
                                                    .subtract(BigDecimal(userAccountBookBean.billAmount)).toString()
                                        }
                                        // If the detail has no entries left, it is removed as
                                        // well. The breaks that follow stop iteration immediately,
                                        // so neither loop continues over a list that was just
                                        // changed.
                                        userAccountBookBeans.remove(userAccountBookBean)
                                        if (userAccountBookBeans.size == 0) {
                                            dailyBillDetailList.remove(detailBean)
                                        }
                                        isDeleteItem = true
                                    }
                                    isFound = true
                                    break
                                }
                                if (isDeleteItem) {
                                    isFound = true
                                    break
                                }
                            }
                        }

                        // Only after a removal is the target month looked up or created, so that
                        // the activity receives the HomeBillBean the moved entry belongs to. The
                        // new entry itself is not written into the list here.
                        if (isDeleteItem) {
                            /**
                             * 为新日期找到对应月份的DailyBillRecord，没有就新建一个
                             */
                            var currentDailyBillRecord: DailyBillRecord? = null
                            for (record in list) {
                                if (record.date == month) {
                                    currentDailyBillRecord = record
                                    activity.setHomeBillBean(currentDailyBillRecord.jzHomeBillBean!!)
                                }
                            }
                            if (currentDailyBillRecord == null) {
                                //说明新日期不在范围内
                                currentDailyBillRecord = DailyBillRecord()
                                currentDailyBillRecord.date = month
                                val newHomeBillBean = HomeBillBean()
                                activity.setHomeBillBean(newHomeBillBean)
                                currentDailyBillRecord.jzHomeBillBean = newHomeBillBean
                                // Uses the same ordered insertion as add mode: the new month goes
                                // in front of the first record that isDateBefore places after it,
                                // or at the end.
                                if (list.size > 0) {
                                    var index = 0
                                    var isExtra = false
                                    for (record in list) {
                                        if (activity.isDateBefore(month, record.date)) {
                                            //按日期比较结果插入到相应位置
                                            isExtra = true
                                            break
                                        }
                                        index++
                                    }
                                    if (isExtra) {
                                        list.add(index, currentDailyBillRecord)
                                    } else {
                                        list.add(currentDailyBillRecord)
                                    }
                                } else {
                                    list.add(currentDailyBillRecord)
                                }
                            }
                        }

                        /**
                         * 根据条件对list集合进行数据清理，清理掉没有数据的DailyBillRecord
                         */
                        for (record in list) {
                            // Records without a detail list are skipped. Only the first record
                            // whose detail list is empty is removed, and the break ends the loop
                            // right after that removal.
                            val homeBillBean = record.jzHomeBillBean!!
                            if (homeBillBean.dailyBillDetailList == null) {
                                continue
                            }
                            val dailyBillDetailList = homeBillBean.dailyBillDetailList!!
                            if (dailyBillDetailList.size <= 0) {
                                list.remove(record)
                                break
                            }
                        }

                        // This point is reached even when no entry matched the ids. In that case
                        // the list is stored unchanged and success is still reported.
                        ListStore.getInstance().putList("billInfoList", list)

                        // The edited values are sent back as a BillBean under "singleBillBean".
                        // The amount is parsed again from tv_amount, and the id is the book id of
                        // the entry.
                        activity.intent.putExtra("singleBillBean", BillBean().apply {
                            billAmount =
                                BigDecimal(activity.findViewById<TextView>(R.id.tv_amount).text.toString())
                            this.billDate = activity.getBillDate()
                            billName = activity.getBillName()
                            billType = activity.getBillType()
                            remarks = activity.findViewById<RemarkEditText>(R.id.et_remarks).text.toString()
                            id = activity.getBookId()
                        })
                        PermissionUtils.showToast("修改成功")

                        // Result code 100 together with the activity's own intent carries the
                        // edited bill back to the screen that opened this one.
                        activity.setResult(100, activity.intent)
                        activity.finish()
                    }//编辑模式
                }
            }
        }

    }
}
