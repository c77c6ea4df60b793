package app.bank.entity

import com.google.gson.annotations.SerializedName

/**
 * The ATM booth list: data.banks holds every booth, activated or not. Keys guessed.
 */
data class BankListResponse(
    @SerializedName("data")
    val data: BankListData
)

data class BankListData(
    @SerializedName("banks")
    val banks: List<AtmBoothEntity>
)
