package com.ledger.book.bean

import java.io.Serializable
import java.math.BigDecimal

/** One month of the ledger ("yyyy-MM"), stored in the list under "billInfoList". */
class DailyBillRecord {
    var date: String = ""
    var jzHomeBillBean: HomeBillBean? = null
}

/** A month's days and its totals; amounts are decimal strings. */
class HomeBillBean {
    /**
     * New objects start with an empty list, but the field may be null after deserialization.
     */
    var dailyBillDetailList: MutableList<DailyBillDetailBean>? = mutableListOf()
    /**
     * Totals are decimal strings such as "12.50", not numbers.
     */
    var totalIncomeAmount: String = "0"
    var totalExpenditureAmount: String = "0"
}

/** One day ("yyyy-MM-dd") of a month with its totals and bills. */
class DailyBillDetailBean {
    var id: Long = 0
    var date: String = ""
    var incomeAmount: String = "0"
    var expenditureAmount: String = "0"
    /**
     * New objects start with an empty list, but the field may be null after deserialization.
     */
    var userAccountBooks: MutableList<UserAccountBookBean>? = mutableListOf()
}

/** One bill in a day; billTypeName is "收入" or "支出", billName the category. */
class UserAccountBookBean {
    var id: Long = 0
    var billTypeName: String = ""
    /**
     * A decimal string, unlike BillBean.billAmount, which is a BigDecimal.
     */
    var billAmount: String = "0"
    var billDate: String = ""
    var billName: String = ""
    var billType: Int = 0
    var remarks: String = ""
}

/** The edited bill handed back to BillDetailActivity. */
class BillBean : Serializable {
    var id: Long = 0
    var billType: Int = 0
    var billName: String? = null
    /**
     * Starts at zero rather than null, so an unset amount reads as 0.
     */
    var billAmount: BigDecimal = BigDecimal.ZERO
    var billDate: String? = null
    var remarks: String? = null
}
