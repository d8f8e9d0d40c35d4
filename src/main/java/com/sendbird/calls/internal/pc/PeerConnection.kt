/*
 * Helpers that shape WebRTC setup and rewrite SDP text for a peer connection. They build the
 * field-trial string, build media constraints with an optional ICE restart, and map the configured
 * video codec to the name used in SDP. preferCodec splits the SDP on CRLF and finds the first m=
 * line of the requested kind. It collects the payload types of the rtpmap lines that name the
 * codec, moves them to the front through movePayloadTypesToFront, and rejoins the lines with a
 * trailing CRLF. If any step finds nothing, preferCodec returns the SDP unchanged.
 */
package com.sendbird.calls.internal.pc

import java.util.regex.Matcher
import java.util.regex.Pattern
import org.webrtc.MediaConstraints
import org.webrtc.SessionDescription

private const val AUDIO_CODEC_ISAC = "ISAC"
private const val AUDIO_CODEC_OPUS = "opus"
private const val VIDEO_CODEC_VP8 = "VP8"
private const val VIDEO_CODEC_VP9 = "VP9"
private const val VIDEO_CODEC_H264 = "H264"
private const val VIDEO_CODEC_H264_BASELINE = "H264 Baseline"
private const val VIDEO_CODEC_H264_HIGH = "H264 High"

private const val AUDIO_CODEC_PARAM_BITRATE = "maxaveragebitrate"
private const val VIDEO_CODEC_PARAM_START_BITRATE = "x-google-start-bitrate"

private const val VIDEO_FLEXFEC_FIELDTRIAL = "WebRTC-FlexFEC-03-Advertised/Enabled/WebRTC-FlexFEC-03/Enabled/"
private const val VIDEO_VP8_INTEL_HW_ENCODER_FIELDTRIAL = "WebRTC-IntelVP8/Enabled/"
private const val DISABLE_WEBRTC_AGC_FIELDTRIAL = "WebRTC-Audio-MinimizeResamplingOnMobile/Enabled/"

private const val AUDIO_ECHO_CANCELLATION_CONSTRAINT = "googEchoCancellation"
private const val AUDIO_AUTO_GAIN_CONTROL_CONSTRAINT = "googAutoGainControl"
private const val AUDIO_HIGH_PASS_FILTER_CONSTRAINT = "googHighpassFilter"
private const val AUDIO_NOISE_SUPPRESSION_CONSTRAINT = "googNoiseSuppression"

private const val DTLS_SRTP_KEY_AGREEMENT_CONSTRAINT = "DtlsSrtpKeyAgreement"
private const val BPS_IN_KBPS = 1000
private const val DEFAULT_FPS = 24
private const val RTCEVENTLOG_OUTPUT_DIR_NAME = "rtc_event_log"

val DEFAULT_RESOLUTION = Resolution.RESOLUTION_720P

internal fun createSessionDescription(type: SessionDescription.Type?, description: String): SessionDescription {
    // Trimming first and then adding CRLF means the description ends with exactly one line
    // terminator, however many blank lines or spaces it had.
    return SessionDescription(
        type, description.trim() + "\r\n"
    )
}

/**
 * The trailing space in the prefix ties the match to the media kind token. Only the first matching
 * line counts, and -1 means the SDP has no section of that kind.
 */
private fun findMediaDescriptionLine(isAudio: Boolean, sdpLines: Array<String>): Int {
    val mediaDescription = if (isAudio) "m=audio " else "m=video "
    for (i in sdpLines.indices) {
        if (sdpLines[i].startsWith(mediaDescription)) {
            return i
        }
    }
    return -1
}

/**
 * Each trial string already ends with "/", so they can be concatenated directly. The Intel VP8
 * trial is always present, while the other two depend on the parameters.
 */
internal fun getFieldTrials(peerConnectionParameters: PeerConnectionParameters): String {
    var fieldTrials = ""
    if (peerConnectionParameters.videoFlexfecEnabled) {
        fieldTrials += VIDEO_FLEXFEC_FIELDTRIAL
    }
    fieldTrials += VIDEO_VP8_INTEL_HW_ENCODER_FIELDTRIAL
    if (peerConnectionParameters.disableWebRtcAGCAndHPF) {
        fieldTrials += DISABLE_WEBRTC_AGC_FIELDTRIAL
    }
    return fieldTrials
}

internal fun getMediaConstraints(iceRestart: Boolean): MediaConstraints {
    val mediaConstraints = MediaConstraints()
    if (iceRestart) {
        mediaConstraints.mandatory.add(
            MediaConstraints.KeyValuePair("IceRestart", "true")
        )
    }
    return mediaConstraints
}

/**
 * Both H264 profile names map to plain "H264", since rtpmap lines carry only the codec name; for
 * example, "H264 High" becomes "H264". Any unrecognised value falls back to VP8.
 */
internal fun getSdpVideoCodecName(peerConnectionParameters: PeerConnectionParameters): String {
    return when (peerConnectionParameters.videoCodec) {
        VIDEO_CODEC_VP8 -> VIDEO_CODEC_VP8
        VIDEO_CODEC_VP9 -> VIDEO_CODEC_VP9
        VIDEO_CODEC_H264_HIGH, VIDEO_CODEC_H264_BASELINE -> VIDEO_CODEC_H264
        else -> VIDEO_CODEC_VP8
    }
}

/**
 * An empty iterable yields "". Otherwise the first element must be non-null because of the `!!`.
 * With delimiterAtEnd, the delimiter is also appended after the last element.
 */
private fun joinString(
    strings: Iterable<CharSequence?>,
    delimiter: String,
    delimiterAtEnd: Boolean
): String {
    val iter = strings.iterator()
    if (!iter.hasNext()) {
        return ""
    }
    val buffer = StringBuilder(iter.next()!!)
    while (iter.hasNext()) {
        buffer.append(delimiter).append(iter.next())
    }
    if (delimiterAtEnd) {
        buffer.append(delimiter)
    }
    return buffer.toString()
}

/**
 * An m= line is "m=<media> <port> <proto>" followed by payload types, so the first three tokens
 * stay as the header. Null is returned when there are no payload types. Example: "m=video 9
 * UDP/TLS/RTP/SAVPF 96 97 98" with [98] becomes "m=video 9 UDP/TLS/RTP/SAVPF 98 96 97". removeAll
 * drops every duplicate of a moved type.
 */
private fun movePayloadTypesToFront(payloadTypes: List<String>, mLine: String): String? {
    val origLineParts = mLine.split(" ").toMutableList()
    if (origLineParts.size <= 3) {
        return null
    }
    val header: MutableList<String> = origLineParts.subList(0, 3)
    val unpreferredPayloadTypes: MutableList<String> = ArrayList(origLineParts.subList(3, origLineParts.size))
    unpreferredPayloadTypes.removeAll(payloadTypes)
    val newMLine: MutableList<String> = ArrayList<String>()
    newMLine.addAll(header)
    newMLine.addAll(payloadTypes)
    newMLine.addAll(unpreferredPayloadTypes)
    return joinString(newMLine, " ", false)
}

internal fun preferCodec(
    sdpDescription: String,
    codec: String,
    isAudio: Boolean
): String {
    val lines = sdpDescription.split("\r\n").toTypedArray()
    val mLineIndex: Int = findMediaDescriptionLine(isAudio, lines)
    if (mLineIndex == -1) {
        return sdpDescription
    }
    val codecPayloadTypes: MutableList<String> = ArrayList<String>()
    // Group 1 captures the payload type, followed by the codec name and one or more "/number"
    // fields, with an optional trailing CR. The codec text is inserted into the regex as is. Every
    // SDP line is scanned, not only the chosen media section.
    val codecPattern = Pattern.compile("^a=rtpmap:(\\d+) $codec(/\\d+)+[\r]?$")
    for (i in lines.indices) {
        val codecMatcher: Matcher = codecPattern.matcher(lines[i])
        if (codecMatcher.matches()) {
            codecPayloadTypes.add(codecMatcher.group(1))
        }
    }
    if (codecPayloadTypes.isEmpty()) {
        return sdpDescription
    }
    val newMLine: String = movePayloadTypesToFront(codecPayloadTypes, lines[mLineIndex])
        ?: return sdpDescription
    lines[mLineIndex] = newMLine
    // The trailing CRLF keeps the last SDP line terminated, as it was after the split.
    return joinString(listOf(*lines), "\r\n", true)
}
