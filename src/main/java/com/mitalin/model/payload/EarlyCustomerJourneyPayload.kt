/*
 * Bundles a newsfeed card and journey data for one view. The view state starts at the loading
 * string, onboarding starts as shown, and the view id starts at zero.
 */
package com.mitalin.model.payload

import com.mitalin.model.NewsfeedWithCard

data class EarlyCustomerJourneyPayload(
        var newsfeedWithCard: NewsfeedWithCard? = null,
        var data:EarlyCustomerJourneyData? = null,
        var viewState :String = "my_mission_loading",
        var isShowOnBoarding: Boolean = true,
        var viewId :Int = 0) {

}
