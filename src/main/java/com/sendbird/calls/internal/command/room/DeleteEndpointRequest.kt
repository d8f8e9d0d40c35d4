/*
 * Sends a DELETE with an empty body whose target is named entirely by its three constructor
 * values; for room "r1", participant "p1" and endpoint "e1" the path is
 * /v1/rooms/r1/participants/p1/endpoints/e1.
 */
package com.sendbird.calls.internal.command.room

import com.sendbird.calls.internal.command.ApiRequest

/**
 * Deletes a participant's media endpoint in a room.
 */
class DeleteEndpointRequest(
    val roomId: String,
    val participantId: String,
    val endpointId: String
) : ApiRequest {
    override fun getMethod(): ApiRequest.HttpRequestMethod = ApiRequest.HttpRequestMethod.DELETE

    override fun getPayload(): String = ""

    override fun getShortLivedToken(): String? = ApiRequest.DefaultImpls.getShortLivedToken(this)

    override fun getUrl(): String = "/v1/rooms/$roomId/participants/$participantId/endpoints/$endpointId"

    override fun isSessionTokenRequired(): Boolean = true
}
