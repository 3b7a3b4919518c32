/*
 * Robolectric tests that drive the bill screens end to end: AddBillActivity's keypad and date
 * picker, MainActivity's bill tab, and BillDetailActivity's edit and delete. After each step the
 * tests read the records saved under "billInfoList" in ListStore. Records are grouped by month,
 * each month holds a total and its days, and each day holds its bills. The tests check that month
 * and day totals stay in step after adds, edits and deletes.
 */
package com.account.bill

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.data.util.ListStore
import com.app.main.MainActivity
import com.ledger.book.bean.DailyBillRecord
import com.lq.clean.speed.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class LedgerTest {
    /**
     * Reads the stored records again on every call. The result is null when nothing has been
     * saved, as the zero-amount test expects.
     */
    private fun store() = ListStore.getInstance().getList<MutableList<DailyBillRecord>>("billInfoList")
    /**
     * Current month in the same yyyy-MM form as a record's date field.
     */
    private fun month() = SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(Calendar.getInstance().time)
    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /**
     * Builds AddBillActivity from whatever intent the caller passes: one started by another
     * screen, or a hand-made one carrying isAppend.
     */
    private fun open(intent: Intent) = Robolectric.buildActivity(AddBillActivity::class.java, intent).setup().get()

    private fun press(a: AddBillActivity, vararg keys: String) {
        val pad = a.findViewById<ViewGroup>(R.id.ll_keypad)
        // Flattens the keypad's rows into one key list, so a key is found by its label wherever it
        // sits.
        val all = (0 until pad.childCount).flatMap { r ->
            val row = pad.getChildAt(r) as ViewGroup
            (0 until row.childCount).map { row.getChildAt(it) as TextView }
        }
        // first{} throws when no key has that label, which fails the test instead of silently
        // skipping the press.
        keys.forEach { k -> all.first { it.text == k }.performClick() }
    }

    private fun finish(a: Activity) {
        a.findViewById<View>(R.id.tv_finish).performClick()
        // Runs the work the finish key posts, such as saving or showing a toast, before any
        // assert.
        ShadowLooper.idleMainLooper()
    }

    private fun pickLastMonth(a: Activity): Calendar {
        a.findViewById<View>(R.id.tv_date).performClick()
        // One month back from today. The day is then set to the 1st, which exists in every month.
        val cal = Calendar.getInstance().apply { add(Calendar.MONTH, -1) }
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months are zero-based, like Calendar.MONTH, so the value passes through
        // unchanged.
        picker.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), 1)
        // The positive button fires the dialog's date-set callback in the activity.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        return cal
    }

    @Test
    fun addEditAndDeleteKeepTheTotals() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().findViewById<View>(R.id.ll_two).performClick()
        ShadowLooper.idleMainLooper()
        main.get().findViewById<View>(R.id.tv_add_bill).performClick()
        // Robolectric only records the started intent, so the add screen is built from it by hand.
        val add = open(shadowOf(main.get()).nextStartedActivity)
        // Entering 12 + 3 leaves an operation pending, so the finish key reads "=".
        press(add, "1", "2", "+", "3")
        assertEquals("=", text(add, R.id.tv_finish))
        // The first press evaluates 12 + 3 to 15 and keeps the screen open. The second press saves
        // and finishes.
        finish(add)
        assertEquals("15", text(add, R.id.tv_amount))
        assertFalse(add.isFinishing)
        finish(add)
        assertTrue(add.isFinishing)

        // isAppend = 1 opens the add screen directly, without going through MainActivity.
        val add2 = open(Intent().putExtra("isAppend", 1))
        press(add2, "5")
        finish(add2)
        // single() shows that both bills went into one month record dated this month.
        val record = store()!!.single()
        assertEquals(month(), record.date)
        // The month total is 15 + 5 = 20, stored as a string, and the day total must match it.
        assertEquals("20", record.jzHomeBillBean!!.totalExpenditureAmount)
        val day = record.jzHomeBillBean!!.dailyBillDetailList!!.single()
        assertEquals("20", day.expenditureAmount)
        // Bills keep the order they were added in.
        assertEquals(listOf("15", "5"), day.userAccountBooks!!.map { it.billAmount })
        assertEquals("餐饮", day.userAccountBooks!![0].billName)

        // The tab shows the bills again when resumed; a bill opens its detail.
        main.pause().resume()
        // Expenses are listed with a minus sign, so the 15 bill's row is found by its "-15" text.
        val list = main.get().findViewById<ViewGroup>(R.id.ll_bill_list)
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_right).text == "-15" }
        row.performClick()
        // The detail screen is built from the intent the row click started, so it carries that
        // bill's fields.
        val detail = Robolectric.buildActivity(BillDetailActivity::class.java, shadowOf(main.get()).nextStartedActivity).setup().get()
        assertEquals("15", text(detail, R.id.tv_amount))

        detail.findViewById<View>(R.id.tv_editor).performClick()
        // Editing goes through startActivityForResult, and the result is handed back later with
        // receiveResult.
        val editIntent = shadowOf(detail).nextStartedActivityForResult
        val edit = open(editIntent.intent)
        // Two delete presses remove "15" one digit at a time, then 8 is typed, changing the bill
        // from 15 to 8.
        press(edit, "删除", "删除", "8")
        finish(edit)
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast())
        // Passes the edit screen's result code and data back to the detail screen, which then
        // shows the new amount.
        shadowOf(detail).receiveResult(editIntent.intent, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        assertEquals("8", text(detail, R.id.tv_amount))
        // The month total and the day total both become 20 - 15 + 8 = 13.
        assertEquals("13", store()!![0].jzHomeBillBean!!.totalExpenditureAmount)
        assertEquals("13", store()!![0].jzHomeBillBean!!.dailyBillDetailList!![0].expenditureAmount)

        detail.findViewById<View>(R.id.tv_delete).performClick()
        // Delete asks for confirmation in a dialog, and tv_sure confirms it.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(detail.isFinishing)
        val left = store()!![0].jzHomeBillBean!!
        // Removing the 8 bill leaves 13 - 8 = 5, with only the 5 bill left in the day.
        assertEquals("5", left.totalExpenditureAmount)
        assertEquals(listOf("5"), left.dailyBillDetailList!![0].userAccountBooks!!.map { it.billAmount })
    }

    @Test
    fun zeroIsRefusedAndEarlierMonthGoesFirst() {
        val zero = open(Intent().putExtra("isAppend", 1))
        // Finishing with nothing typed is refused with a toast. The screen stays open and nothing
        // is stored.
        finish(zero)
        assertEquals("输入金额必须大于0~", ShadowToast.getTextOfLatestToast())
        assertFalse(zero.isFinishing)
        assertNull(store())

        // A 7 bill is saved in the current month first, so the next record joins a store that
        // already has data.
        finish(open(Intent().putExtra("isAppend", 1)).also { press(it, "7") })
        val earlier = open(Intent().putExtra("isAppend", 1))
        press(earlier, "9")
        // The 9 bill is dated the 1st of last month.
        val cal = pickLastMonth(earlier)
        finish(earlier)
        val months = store()!!
        // The earlier month's record comes first even though it was saved second.
        assertEquals(listOf(SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(cal.time), month()), months.map { it.date })
        assertEquals("9", months[0].jzHomeBillBean!!.totalExpenditureAmount)
    }

    @Test
    fun deletingABillMovedToAnotherMonthIsNotToldAsDone() {
        // Saves one 7 bill, then builds the detail screen by hand with the extras it reads,
        // chooseMonth set to the current month.
        finish(open(Intent().putExtra("isAppend", 1)).also { press(it, "7") })
        val day = store()!![0].jzHomeBillBean!!.dailyBillDetailList!![0]
        val bill = day.userAccountBooks!![0]
        val detail = Robolectric.buildActivity(BillDetailActivity::class.java, Intent().putExtra("billId", bill.id)
            .putExtra("dailyBillId", day.id).putExtra("billTypeName", bill.billTypeName).putExtra("billName", bill.billName)
            .putExtra("billAmount", bill.billAmount).putExtra("billDate", bill.billDate).putExtra("chooseMonth", month())).setup().get()
        detail.findViewById<View>(R.id.tv_editor).performClick()
        val editIntent = shadowOf(detail).nextStartedActivityForResult
        val edit = open(editIntent.intent)
        // The edit moves the bill to last month and leaves the amount unchanged.
        pickLastMonth(edit)
        finish(edit)
        shadowOf(detail).receiveResult(editIntent.intent, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        detail.findViewById<View>(R.id.tv_delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        ShadowLooper.idleMainLooper()
        // The delete must report failure and leave the screen open.
        assertEquals("删除失败", ShadowToast.getTextOfLatestToast())
        assertFalse(detail.isFinishing)
        // Exactly one month record remains, and its 7 total is untouched by the failed delete.
        assertEquals("7", store()!!.single().jzHomeBillBean!!.totalExpenditureAmount)
    }
}
