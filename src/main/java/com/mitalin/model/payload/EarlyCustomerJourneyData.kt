/*
 * Holds order count against total missions, an expiry string, an optional reward name, a voucher
 * code and a validity flag.
 */
package com.mitalin.model.payload

data class EarlyCustomerJourneyData (
        val orderReceivedCount :Int,
        val totalMission: Int,
        val missionExpiredData: String?,
        var rewardName: String? = null,
        val voucherCode: String?,
        val isValid: Boolean
) {

}
