/*
 * Shows one bill passed in through intent extras and lets the user edit or delete it. initData
 * copies the extras into the fields, and refreshViews draws them, with setTypeIcon picking an icon
 * and header colour from the category name. Editing starts AddBillActivity with request code 100;
 * onActivityResult then overwrites the fields from the returned BillBean and redraws. Deleting
 * walks the cached nested list by chooseMonth, then dailyBillId, then billId, subtracts the amount
 * from the day and month totals and removes the bill. The fields are the only state these steps
 * share.
 */
package com.account.bill

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.ledger.book.bean.BillBean
import com.ledger.book.bean.DailyBillRecord
import com.lq.clean.speed.R
import com.lorvono.app.base.BaseActivity
import com.umeng.analytics.MobclickAgent
import app.common.util.ClickUtils
import app.common.util.SpUtils
import app.module.util.DeleteBillDialog
import app.module.util.cache.DataCache
import app.permission.util.PermissionUtils
import java.math.BigDecimal

class BillDetailActivity: BaseActivity() {

    /**
     * Both ids default to 0 when the extra is absent, so delete would then match only entries
     * whose id is 0.
     */
    private var billId: Long=0
    private var dailyBillId=0L
    private var billTypeName:String=""
    private var billName:String?=null
    /**
     * Kept as text because delete parses it with BigDecimal; text that is not a plain number makes
     * that constructor throw NumberFormatException.
     */
    private var billAmount:String=""
    private var billDate:String?=null
    private var remarks:String?=null
    /**
     * Compared with DailyBillRecord.date in delete; it stays empty when the extra is missing, so
     * only a record with an empty date could match.
     */
    private var chooseMonth=""

    /**
     * The extras billTypeName and billAmount are forced non-null here. billName is nullable, but
     * refreshViews forces it too, so a missing billName also throws.
     */
    override fun initData(savedInstanceState: Bundle?) {
        SpUtils.setFlag("isFirst",true)
        SpUtils.setFlag("isFirst3",true)
        MobclickAgent.onEvent(this,"billDetails")
        billId=intent.getLongExtra("billId", 0)
        billTypeName=intent.getStringExtra("billTypeName")!!
        billName=intent.getStringExtra("billName")
        billAmount=intent.getStringExtra("billAmount")!!
        billDate=intent.getStringExtra("billDate")
        remarks=intent.getStringExtra("remarks")
        dailyBillId=intent.getLongExtra("dailyBillId", 0)
        intent.getStringExtra("chooseMonth")?.let { chooseMonth= it }
        refreshViews()
    }

    /**
     * Runs on open and again after an edit returns; it only reads the fields, so they must be set
     * first.
     */
    private fun refreshViews() {
        findViewById<TextView>(R.id.tv_type_name).text = billTypeName
        findViewById<TextView>(R.id.tv_bill_name).text = billName
        findViewById<TextView>(R.id.tv_amount).text = billAmount
        findViewById<TextView>(R.id.tv_time).text = billDate
        findViewById<TextView>(R.id.tv_remarks).text = remarks
        setTypeIcon(billName!!,billTypeName)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_bill_detail
    }

    override fun setupTopBar() {
        // 挂载容器
        val adContainer = findViewById<FrameLayout>(R.id.fl_billdetail_container)
        PermissionUtils.attachContainer(this,adContainer)
        // 返回
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish()   }
        //修改账单
        ClickUtils.setOnClick(findViewById<TextView>(R.id.tv_editor), object : ClickUtils.OnClickCallback {
            override fun onClick() {
                MobclickAgent.onEvent(this@BillDetailActivity,"editBill")
                // The edit screen opens only inside the permission callback. It receives every
                // current field, and request code 100 must stay equal to the one checked in
                // onActivityResult.
                PermissionUtils.checkPermission(this@BillDetailActivity){
                    startActivityForResult(Intent(this@BillDetailActivity, AddBillActivity::class.java).apply {
                        putExtra("isAppend",2)
                        putExtra("billId",billId)
                        putExtra("dailyBillId",dailyBillId)
                        putExtra("billTypeName",billTypeName)
                        putExtra("billName",billName)
                        putExtra("billAmount",billAmount)
                        putExtra("billDate",billDate)
                        putExtra("remarks",remarks)
                        putExtra("chooseMonth",chooseMonth)
                    },100)
                }
            }
        })
        //删除
        ClickUtils.setOnClick(findViewById<TextView>(R.id.tv_delete), object : ClickUtils.OnClickCallback {
            override fun onClick() {
                // The dialog only collects confirmation; nothing is removed until its confirm
                // callback calls delete().
                PermissionUtils.checkPermission(this@BillDetailActivity){
                    val deleteBillDialog = DeleteBillDialog(this@BillDetailActivity)
                    deleteBillDialog.setOnConfirm(object : DeleteBillDialog.OnConfirmListener {
                        override fun delete() {
                            this@BillDetailActivity.delete()
                        }
                    })
                    deleteBillDialog.show()
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any non-null result under code 100 is taken as the edited bill; if the extra is missing
        // or has another type, the cast fails.
        if (requestCode==100 && data!=null){
            val singleBillBean= data.getSerializableExtra("singleBillBean") as BillBean
            // billType 1 becomes "收入" and every other value becomes "支出". These are the exact
            // labels that delete and setTypeIcon compare against.
            billTypeName = when(singleBillBean.billType){
                1 -> "收入"
                else -> "支出"
            }
            // dailyBillId and chooseMonth are not taken from the result, so a later delete still
            // searches the day and month the screen was opened with.
            billId=singleBillBean.id
            billName=singleBillBean.billName
            billAmount=singleBillBean.billAmount.toString()
            billDate=singleBillBean.billDate
            remarks=singleBillBean.remarks
            refreshViews()
        }
    }

    /**
     * Each level uses the first match only; once isOk is set, the guards skip every later
     * candidate. For example, a "收入" bill of "12.50" on a day showing "100.00" with a month total
     * of "500.00" leaves "87.50" and "487.50".
     */
    private fun delete() {
        MobclickAgent.onEvent(this,"deleteBill")
        val billInfoList = DataCache.getInstance().get<MutableList<DailyBillRecord>>("billInfoList")
        if (billInfoList!=null){
            var isOk =false
            // The ranges are fixed when each loop starts, so every removal below is followed by a
            // break to avoid reading past the shrunken list.
            for (i in 0 until billInfoList.size) {
                val dailyBillRecord = billInfoList[i]
                if (chooseMonth == dailyBillRecord.date && !isOk) {
                    val jzHomeBillBean = dailyBillRecord.jzHomeBillBean!!
                    val dailyBillDetailList = jzHomeBillBean.dailyBillDetailList!!
                    for (j in 0 until dailyBillDetailList.size) {
                        val dailyBill = dailyBillDetailList[j]
                        if (dailyBill.id == dailyBillId && !isOk) {
                            val userAccountBooks = dailyBill.userAccountBooks!!
                            for (k in 0 until userAccountBooks.size) {
                                val bill = userAccountBooks[k]
                                if (bill.id == billId && !isOk) {
                                    // Any label other than "收入" is treated as spending, so the
                                    // expenditure totals are reduced.
                                    if (billTypeName == "收入") {
                                        // BigDecimal keeps the subtraction exact in decimal, and
                                        // the result is stored back as text, in the same form it
                                        // was read.
                                        dailyBill.incomeAmount = BigDecimal(dailyBill.incomeAmount).subtract(BigDecimal(billAmount)).toString()
                                        jzHomeBillBean.totalIncomeAmount = BigDecimal(jzHomeBillBean.totalIncomeAmount).subtract(BigDecimal(billAmount)).toString()
                                    } else {
                                        dailyBill.expenditureAmount = BigDecimal(dailyBill.expenditureAmount).subtract(BigDecimal(billAmount)).toString()
                                        jzHomeBillBean.totalExpenditureAmount = BigDecimal(jzHomeBillBean.totalExpenditureAmount).subtract(BigDecimal(billAmount)).toString()
                                    }
                                    // The removal happens right after the totals change, so the
                                    // sums and the list stay consistent.
                                    userAccountBooks.removeAt(k)
                                    isOk=true
                                    break
                                }
                            }
                            // This runs for every day entry whose id matched, even when no bill in
                            // it matched, so an already empty day entry is dropped too. The break
                            // keeps j from running past the shortened list.
                            if (userAccountBooks.size==0){
                                dailyBillDetailList.removeAt(j)
                                break
                            }
                        }
                    }
                }
            }
            // The list is changed in place and written back under the same key, then the screen
            // closes; when no bill matched, or with no cached list, nothing is saved and the screen
            // stays open.
            if (!isOk) {
                PermissionUtils.showToast("删除失败")
                return
            }
            // billInfoList is the same object read from the cache, changed in place above.
            DataCache.getInstance().put("billInfoList", billInfoList)
            PermissionUtils.showToast("删除成功")
            finish()
        }
    }

    /**
     * Maps the category name to an icon and header colour. Only "礼金" and "其他" also depend on the
     * type label, and any unlisted name gets the bill_other_expense icon and the grey background.
     */
    private fun setTypeIcon(billName: String, billTypeName: String) {
        val iconRes = when (billName) {
            "餐饮" -> R.mipmap.bill_catering
            "交通" -> R.mipmap.bill_traffic
            "购物" -> R.mipmap.bill_shopping
            "零食" -> R.mipmap.bill_snacks
            "运动" -> R.mipmap.bill_sport
            "通讯" -> R.mipmap.bill_communication
            "住房" -> R.mipmap.bill_housing
            "服饰" -> R.mipmap.bill_clothes
            "医疗" -> R.mipmap.bill_medical
            "学习" -> R.mipmap.bill_study
            "长辈" -> R.mipmap.bill_elders
            "日用" -> R.mipmap.bill_daily
            "旅行" -> R.mipmap.bill_travel
            "兼职" -> R.mipmap.bill_part_time
            "工资" -> R.mipmap.bill_salary
            "数码" -> R.mipmap.bill_digital
            "宠物" -> R.mipmap.bill_pet
            "亲友" -> R.mipmap.bill_relatives
            "孩子" -> R.mipmap.bill_children
            "社交" -> R.mipmap.bill_social
            "理财" -> R.mipmap.bill_finance
            "烟酒" -> R.mipmap.bill_tobacco_wine
            "美容" -> R.mipmap.bill_beauty
            "办公" -> R.mipmap.bill_office
            "维修" -> R.mipmap.bill_repair
            "娱乐" -> R.mipmap.bill_entertainment
            "居家" -> R.mipmap.bill_home
            "捐赠" -> R.mipmap.bill_donation
            "汽车" -> R.mipmap.bill_car
            "蔬菜" -> R.mipmap.bill_vegetables

            "书籍" -> R.mipmap.bill_books
            "快递" -> R.mipmap.bill_express
            "水果" -> R.mipmap.bill_fruit
            "礼金" -> {
                // Only the exact label "支出" selects the expense variant; "收入" or any other text
                // gets the income one.
                if (billTypeName == "支出") {
                    R.mipmap.bill_gift_money_expense
                } else {
                    R.mipmap.bill_gift_money_income
                }
            }
            "其他" -> {
                if (billTypeName == "支出") {
                    R.mipmap.bill_other_expense
                } else {
                    R.mipmap.bill_other_income
                }
            }
            "礼物" -> R.mipmap.bill_gift
            else -> R.mipmap.bill_other_expense
        }
        // Glide loads the drawable resource id straight into the type icon view.
        Glide.with(this).load(iconRes).into(findViewById<ImageView>(R.id.iv_type))
        //设置背景
        val titleBackground = when (billName) {
            "亲友","居家","汽车","零食"-> R.color.bill_bg_pink
            "书籍","捐赠","蔬菜","长辈"-> R.color.bill_bg_green
            "住房","学习","水果"-> R.color.bill_bg_teal
            "交通","宠物","旅行","服饰"-> R.color.bill_bg_blue
            "办公","理财","社交","购物","通讯"-> R.color.bill_bg_cyan
            "兼职","娱乐","数码","日用","礼物"-> R.color.bill_bg_purple
            "工资","快递","烟酒","美容","餐饮"-> R.color.bill_bg_orange
            "礼金"-> if (billTypeName == "支出") R.color.bill_bg_orange else R.color.bill_bg_blue
            "其他"-> if (billTypeName == "支出") R.color.bill_bg_purple else R.color.bill_bg_green
            else -> R.color.bill_bg_grey
        }
        // The colour resource is applied as the background of the title layout, not as its tint.
        findViewById<RelativeLayout>(R.id.rl_title).setBackgroundResource(titleBackground)
    }

}
