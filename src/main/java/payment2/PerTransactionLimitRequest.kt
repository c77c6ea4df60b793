package payment2

/** The fund sources that money can be added from, as the add-money screen lists them. */
data class PerTransactionLimitRequest(val sourceList: ArrayList<FundSource>)
