/*
 * Builds one bill from the screen and keeps it as state. initData reads isAppend and, when
 * editing, loads the bill into fields and views; setupTopBar wires the type tabs, date picker,
 * keypad and save key. The amount lives only as text in tv_amount, shaped by input and settled by
 * calculate, and setHomeBillBean adds the bill to a month bean and its totals.
 */
package com.account.bill

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.TextView
import com.ledger.book.bean.DailyBillDetailBean
import com.ledger.book.bean.HomeBillBean
import com.ledger.book.bean.UserAccountBookBean
import com.ledger.book.widget.RemarkEditText
import com.lorvono.app.base.BaseActivity
import com.lq.clean.speed.R
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Adds (isAppend 1) or edits (isAppend 2, extras as BillDetailActivity sends them) one bill;
 * tv_finish saves through SaveBillClickListener.
 */
class AddBillActivity : BaseActivity() {

    private val expenseNames = listOf("餐饮", "交通", "购物", "零食", "运动", "通讯", "住房", "服饰", "医疗", "学习",
        "长辈", "日用", "旅行", "数码", "宠物", "亲友", "孩子", "社交", "烟酒", "美容", "办公", "维修", "娱乐",
        "居家", "捐赠", "汽车", "蔬菜", "书籍", "快递", "水果", "礼金", "礼物", "其他")
    private val incomeNames = listOf("工资", "兼职", "理财", "礼金", "其他")

    private var mode = 1
    /**
     * 1 means income and 2 expense everywhere in this class; a new bill starts as expense.
     */
    private var billType = 2
    private var billName: String? = expenseNames[0]
    private var billDate: String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
    private var bookId = 0L
    private var detailId = 0L
    private var editDate = ""
    private var listDate = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_add_bill
    }

    override fun initData(savedInstanceState: Bundle?) {
        mode = intent.getIntExtra("isAppend", 1)
        if (mode == 2) {
            bookId = intent.getLongExtra("billId", 0)
            detailId = intent.getLongExtra("dailyBillId", 0)
            billType = if (intent.getStringExtra("billTypeName") == "收入") 1 else 2
            // Stays null when the extra is missing; toString in setHomeBillBean then writes
            // "null".
            billName = intent.getStringExtra("billName")
            billDate = intent.getStringExtra("billDate") ?: billDate
            editDate = billDate
            listDate = intent.getStringExtra("chooseMonth") ?: billDate
            findViewById<TextView>(R.id.tv_amount).text = intent.getStringExtra("billAmount")
            findViewById<RemarkEditText>(R.id.et_remarks).setText(intent.getStringExtra("remarks"))
        }
        findViewById<TextView>(R.id.tv_date).text = billDate
        showType()
    }

    override fun setupTopBar() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        // A tab switch also resets the category to that type's first, so no expense name stays on
        // an income bill.
        findViewById<TextView>(R.id.tv_expense).setOnClickListener { billType = 2; billName = expenseNames[0]; showType() }
        findViewById<TextView>(R.id.tv_income).setOnClickListener { billType = 1; billName = incomeNames[0]; showType() }
        findViewById<TextView>(R.id.tv_date).setOnClickListener {
            val (y, m, d) = billDate.split("-").map { it.toInt() }
            // The picker counts months from 0, hence m - 1 here and month + 1 in the callback:
            // March is 3 in billDate and 2 in the picker.
            DatePickerDialog(this, { _, year, month, day ->
                billDate = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)
                findViewById<TextView>(R.id.tv_date).text = billDate
            }, y, m - 1, d).show()
        }
        val keypad = findViewById<ViewGroup>(R.id.ll_keypad)
        // Every child of every keypad row is cast to TextView and, except tv_finish, made a key
        // sending its own label; a child of another type would throw.
        for (i in 0 until keypad.childCount) {
            val row = keypad.getChildAt(i) as ViewGroup
            for (j in 0 until row.childCount) {
                val key = row.getChildAt(j) as TextView
                if (key.id != R.id.tv_finish) key.setOnClickListener { input(key.text.toString()) }
            }
        }
        findViewById<TextView>(R.id.tv_finish).setOnClickListener(SaveBillClickListener(this))
    }

    /** Tabs and the category grid for the current type; a tapped category becomes billName. */
    private fun showType() {
        findViewById<TextView>(R.id.tv_expense).isSelected = billType == 2
        findViewById<TextView>(R.id.tv_income).isSelected = billType == 1
        val grid = findViewById<GridLayout>(R.id.gl_category)
        grid.removeAllViews()
        for (name in if (billType == 1) incomeNames else expenseNames) {
            grid.addView(TextView(this).apply {
                text = name
                setPadding(30, 20, 30, 20)
                setBackgroundResource(if (name == billName) R.color.bill_bg_orange else 0)
                setOnClickListener { billName = name; showType() }
            })
        }
    }

    /** Keypad: digits, ".", "+", "-" and "删除"; tv_finish reads "=" while an operation is pending. */
    private fun input(key: String) {
        val amountView = findViewById<TextView>(R.id.tv_amount)
        var text = amountView.text.toString()
        // Digits replace a lone "0" rather than follow it, so "0" then "5" gives "5", and 删除 on
        // one character leaves "0".
        when (key) {
            "删除" -> text = if (text.length > 1) text.dropLast(1) else "0"
            "+", "-" -> {
                // The search starts at index 1 so a leading minus of a negative result is no
                // operator; e.g. on "12+3", "-" first settles to "15", then gives "15-".
                if (text.indexOfAny(charArrayOf('+', '-'), 1) > 0) {
                    calculate()
                    text = amountView.text.toString()
                }
                // On "7+", a second operator settles to "7" first, so operators never stack: it
                // becomes "7+" or "7-".
                text += key
            }
            "." -> if (!text.substringAfterLast('+').substringAfterLast('-').contains(".")) {
                // Only the number after the last operator is checked for a dot; after a bare
                // operator "0." is added, so "5+" becomes "5+0.".
                text += if (text.last() == '+' || text.last() == '-') "0." else "."
            }
            else -> text = if (text == "0") key else text + key
        }
        amountView.text = text
        findViewById<TextView>(R.id.tv_finish).text = if (text.indexOfAny(charArrayOf('+', '-'), 1) > 0) "=" else "完成"
    }

    /** Evaluates the pending "a+b" / "a-b" in tv_amount; a trailing operator is dropped. */
    fun calculate() {
        val amountView = findViewById<TextView>(R.id.tv_amount)
        val text = amountView.text.toString()
        // Looking from index 1 lets a negative left number split at its real operator: "-4+2"
        // splits at the plus and gives -2.
        val i = text.indexOfAny(charArrayOf('+', '-'), 1)
        if (i < 0) return
        // BigDecimal keeps decimal amounts exact, so "0.1+0.2" gives 0.3; toPlainString keeps it
        // out of exponent form.
        val left = BigDecimal(text.substring(0, i))
        val right = text.substring(i + 1)
        amountView.text = when {
            right.isEmpty() -> left
            text[i] == '+' -> left.add(BigDecimal(right))
            else -> left.subtract(BigDecimal(right))
        }.toPlainString()
    }

    /** Puts the bill being saved into the month's bean: the day's entry (made in order when missing), and both totals. */
    fun setHomeBillBean(bean: HomeBillBean) {
        // tv_amount must hold one plain number here; a pending "a+b" makes BigDecimal throw
        // NumberFormatException, so any operation must be settled by calculate before this runs.
        val amount = BigDecimal(findViewById<TextView>(R.id.tv_amount).text.toString())
        val days = bean.dailyBillDetailList ?: mutableListOf<DailyBillDetailBean>().also { bean.dailyBillDetailList = it }
        var day = days.find { it.date == billDate }
        if (day == null) {
            day = DailyBillDetailBean().also { it.id = newId(days.map { d -> d.id }); it.date = billDate }
            // yyyy-MM-dd strings compare in date order, so the new day goes before the first later
            // one; days 05 and 20 take a new 12 between them, and with no later day it is
            // appended.
            val index = days.indexOfFirst { it.date > billDate }
            if (index < 0) days.add(day) else days.add(index, day)
        }
        val books = day.userAccountBooks ?: mutableListOf<UserAccountBookBean>().also { day.userAccountBooks = it }
        books.add(UserAccountBookBean().also {
            it.id = newId(books.map { b -> b.id })
            it.billTypeName = if (billType == 1) "收入" else "支出"
            it.billAmount = amount.toString()
            it.billDate = billDate
            it.billName = billName.toString()
            it.billType = billType
            it.remarks = findViewById<RemarkEditText>(R.id.et_remarks).text.toString()
        })
        // Only the totals of the bill's own type change: a 2.5 income bill turns day income 10
        // into 12.5 and raises the month's income total by 2.5.
        if (billType == 1) {
            day.incomeAmount = BigDecimal(day.incomeAmount).add(amount).toString()
            bean.totalIncomeAmount = BigDecimal(bean.totalIncomeAmount).add(amount).toString()
        } else {
            day.expenditureAmount = BigDecimal(day.expenditureAmount).add(amount).toString()
            bean.totalExpenditureAmount = BigDecimal(bean.totalExpenditureAmount).add(amount).toString()
        }
    }

    /**
     * One past the largest id, 1 for an empty list: ids 3 and 7 give 8.
     */
    private fun newId(ids: List<Long>) = (ids.maxOrNull() ?: 0L) + 1

    /** Month keys "yyyy-MM": true when a is earlier than b. */
    fun isDateBefore(a: String, b: String) = a < b

    fun getMode() = mode
    fun getBillDate() = billDate
    fun getBillName() = billName
    fun getBillType() = billType
    fun getBookId() = bookId
    fun getDetailId() = detailId
    fun getListDate() = listDate
    fun getEditDate() = editDate
}
