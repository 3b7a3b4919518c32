package lib.core.util

import android.app.Activity
import app.data.util.ListStore
import app.module.util.cache.DataCache
import com.ledger.book.bean.DailyBillRecord
import core.common.utils.AppManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SharedStoreTest {
    @Test
    fun exitFinishesEveryTrackedActivity() {
        val first = Robolectric.buildActivity(Activity::class.java).create().get()
        val second = Robolectric.buildActivity(Activity::class.java).create().get()
        ActivityStack.getInstance().addActivity(first)
        ActivityStack.getInstance().addActivity(second)
        AppManager.getInstance().exit()
        assertTrue(first.isFinishing && second.isFinishing)
    }

    @Test
    fun listSavedByTheLedgerReadsBackAsBeansThroughTheCache() {
        val list: MutableList<DailyBillRecord>? = ListStore.getInstance().getList("billInfoList")
        assertEquals(null, list)
        ListStore.getInstance().putList("billInfoList", mutableListOf(DailyBillRecord().apply { date = "2024-05" }))
        val read = DataCache.getInstance().get<MutableList<DailyBillRecord>>("billInfoList")!!
        assertEquals("2024-05", read[0].date)
    }
}
