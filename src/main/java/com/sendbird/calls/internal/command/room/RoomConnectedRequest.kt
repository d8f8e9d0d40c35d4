/*
 * Sends a POST with an empty body, all context carried in the path built from its three values;
 * room "r1", participant "p1" and endpoint "e1" give
 * /v1/rooms/r1/participants/p1/endpoints/e1/connected.
 */
package com.sendbird.calls.internal.command.room

import com.sendbird.calls.internal.command.ApiRequest

/**
 * Reports that a participant's endpoint connected its media.
 */
class RoomConnectedRequest(
    val roomId: String,
    val participantId: String,
    val endpointId: String
) : ApiRequest {
    override fun getMethod(): ApiRequest.HttpRequestMethod = ApiRequest.HttpRequestMethod.POST

    override fun getPayload(): String = ""

    override fun getShortLivedToken(): String? = ApiRequest.DefaultImpls.getShortLivedToken(this)

    override fun getUrl(): String = "/v1/rooms/$roomId/participants/$participantId/endpoints/$endpointId/connected"

    override fun isSessionTokenRequired(): Boolean = true
}
