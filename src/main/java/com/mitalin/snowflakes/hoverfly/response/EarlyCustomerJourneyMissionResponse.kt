/*
 * Models mission progress deserialized by Gson: received orders against total missions, an expiry
 * date string, reward names, voucher code and a validity flag.
 */
package com.mitalin.snowflakes.hoverfly.response

import com.google.gson.annotations.SerializedName

data class EarlyCustomerJourneyMissionResponse(
    @SerializedName("order_received_count")
    var orderReceivedCount: Int,
    @SerializedName("total_mission")
    var totalMission: Int,
    @SerializedName("mission_expired_date")
    var missionExpiredData: String,
    @SerializedName("reward_name")
    var rewardNameEnglish: String?,
    @SerializedName("reward_name_local")
    var rewardNameLocal: String?,
    @SerializedName("voucher_code")
    var voucherCode: String?,
    @SerializedName("is_valid")
    var isValid: Boolean,
)
