package app.pay.status

import com.melralio.usersdk.ui.core.home.model.PayServiceProvider
import com.google.gson.annotations.SerializedName

/**
 * Pay app setting holding the service list and the user status.
 * */
data class PayAppSetting(
    @SerializedName("service_list") val serviceList: ArrayList<PayService>,
    @SerializedName("user") val payUserStatus: PayUserStatus,
    @SerializedName("atm_enabled") val atmEnabled: Boolean = false,
    @SerializedName("funding_source_enabled") val fundingSourceEnabled: Boolean = false
) {
    /**
     * Returns true is the pay app has `send_money` flow enabled.
     */
    val hasSendMoney: Boolean get() = serviceList.firstOrNull { it.code == "send_money" && it.active } != null

    /**
     * Returns true is the pay app has `withdraw_money` flow enabled.
     */
    val hasWithdrawMoney: Boolean get() = serviceList.firstOrNull { it.code == "withdraw_money" && it.active } != null

    /**
     * Returns true is the pay app has `add_money` flow enabled.
     */
    val hasAddMoney: Boolean get() = serviceList.firstOrNull { it.code == "add_money" && it.active } != null

    /**
     * Returns true if this app has the services enabled
     */
    fun hasServiceChannel(serviceCode: String, serviceChannelCode: String): Boolean {
        // Unlike hasSendMoney, this does not check the service's own active flag. Only the
        // channel's active flag is checked, through hasChannel.
        return serviceList.firstOrNull {
            it.code == serviceCode && it.hasChannel(serviceChannelCode)
        } != null
    }

    /**
     * Returns the payment providers for a service channel
     */
    fun findProviders(serviceCode: String, serviceChannelCode: String): ArrayList<PayServiceProvider>? {
        // The first active service and active channel in list order win. Later duplicates are
        // never reached.
        serviceList.forEach { service ->
            if (service.code == serviceCode && service.active) {
                service.serviceChannels.forEach { channel ->
                    if (channel.code == serviceChannelCode && channel.active) {
                        // This non-local return leaves findProviders directly. A matching channel
                        // with null providers gives null, the same as no match.
                        return channel.providers
                    }
                }
            }
        }
        return null
    }

    /**
     * Returns the services whose code is supported.
     */
    fun getSupportedServices(): List<PayService> = serviceList.filter { it.isSupportedCode }

    /**
     * Returns the active services supported by app.
     */
    val activeServices: List<PayService> get() {
        // Keeps serviceList order and builds a new list on every access.
        val activeServices = ArrayList<PayService>()
        serviceList.forEach { item ->
            if (item.isSupportedCode && item.active) {
                activeServices.add(item)
            }
        }
        return activeServices
    }

    /**
     * Returns the services supported by app excluding `add_money` service.
     */
    val servicesExcludingAddMoney: List<PayService> get() {
        // Unlike activeServices, this keeps inactive services; only add_money is dropped.
        val activeServices = ArrayList<PayService>()
        serviceList.forEach { item ->
            if (item.isSupportedCode && item.code != "add_money") {
                activeServices.add(item)
            }
        }
        return activeServices
    }

    /**
     * Compares the same two fields as the generated data-class equals. hashCode below must use the
     * same fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PayAppSetting) return false
        if (serviceList != other.serviceList) return false
        if (payUserStatus != other.payUserStatus) return false
        return true
    }

    /**
     * Combines the two compared fields with multiplier 31, so equal settings hash alike.
     */
    override fun hashCode(): Int {
        var result = serviceList.hashCode()
        result = 31 * result + payUserStatus.hashCode()
        return result
    }
}
