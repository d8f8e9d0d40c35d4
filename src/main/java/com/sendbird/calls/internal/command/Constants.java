/*
 * Holds the fixed strings that fill the cmd and type fields of messages, each returned by a getter
 * on the single Companion instance. Callers read them as Constants.Companion.getX(), and no
 * Constants object is ever made. DialRequest sends CALL with TYPE_DIAL, SdpRequest sends SGNL with
 * a type it is given, and each end request passes its own TYPE_ constant. Every getter returns a
 * literal, so a received type can be compared with equals against these values.
 */
package com.sendbird.calls.internal.command;

/**
 * The command names (cmd) and types of the calls server's messages. An acknowledgement's type is
 * its request's type with "_ack".
 */
public final class Constants {
    /**
     * The one shared instance through which every value is read; it is created when the class
     * loads.
     */
    public static final Companion Companion = new Companion();

    /**
     * Private, so the class is only a holder for Companion.
     */
    private Constants() {
    }

    public static final class Companion {
        /**
         * Private, so the static field above is the only Companion there is.
         */
        private Companion() {
        }

        /**
         * Command name that DialRequest puts in the envelope's cmd field.
         */
        public final String getCALL$calls_release() {
            return "call";
        }

        /**
         * A call-type value, not a cmd name and not a message type.
         */
        public final String getCALL_TYPE_ROOM$calls_release() {
            return "room";
        }

        public final String getCOMM$calls_release() {
            return "comm";
        }

        /**
         * Command name of SdpRequest, whose type is then the offer or answer type that its caller
         * passes.
         */
        public final String getSGNL$calls_release() {
            return "sgnl";
        }

        /**
         * Request types are paired with an acknowledgement type equal to the request type plus
         * "_ack", as accept and accept_ack are. Keep each pair in step when one of them changes.
         */
        public final String getTYPE_ACCEPT$calls_release() {
            return "accept";
        }

        public final String getTYPE_ACCEPT_ACK$calls_release() {
            return "accept_ack";
        }

        public final String getTYPE_ALIVE$calls_release() {
            return "alive";
        }

        public final String getTYPE_ALIVE_ACK$calls_release() {
            return "alive_ack";
        }

        public final String getTYPE_ANSWER$calls_release() {
            return "answer";
        }

        public final String getTYPE_AUDIO$calls_release() {
            return "audio";
        }

        /**
         * Type passed by CancelRequest. cancel_ack below is its acknowledgement.
         */
        public final String getTYPE_CANCEL$calls_release() {
            return "cancel";
        }

        public final String getTYPE_CANCEL_ACK$calls_release() {
            return "cancel_ack";
        }

        public final String getTYPE_CANDIDATE$calls_release() {
            return "candidate";
        }

        /**
         * Type passed by ConnectionLostRequest, acknowledged as connection_lost_ack.
         */
        public final String getTYPE_CONNECTION_LOST$calls_release() {
            return "connection_lost";
        }

        public final String getTYPE_CONNECTION_LOST_ACK$calls_release() {
            return "connection_lost_ack";
        }

        public final String getTYPE_CUSTOM_ITEMS_DELETE$calls_release() {
            return "custom_items_delete";
        }

        public final String getTYPE_CUSTOM_ITEMS_UPDATE$calls_release() {
            return "custom_items_update";
        }

        /**
         * Type passed by DeclineRequest, acknowledged as decline_ack.
         */
        public final String getTYPE_DECLINE$calls_release() {
            return "decline";
        }

        public final String getTYPE_DECLINE_ACK$calls_release() {
            return "decline_ack";
        }

        /**
         * Type of DialRequest, acknowledged as dial_ack. dial_rcv below has no _ack partner.
         */
        public final String getTYPE_DIAL$calls_release() {
            return "dial";
        }

        public final String getTYPE_DIAL_ACK$calls_release() {
            return "dial_ack";
        }

        public final String getTYPE_DIAL_RCV$calls_release() {
            return "dial_rcv";
        }

        /**
         * Type passed by EndRequest, acknowledged as end_ack.
         */
        public final String getTYPE_END$calls_release() {
            return "end";
        }

        public final String getTYPE_END_ACK$calls_release() {
            return "end_ack";
        }

        public final String getTYPE_LOG$calls_release() {
            return "log";
        }

        /**
         * Type passed by NoAnswerRequest, acknowledged as no_answer_ack.
         */
        public final String getTYPE_NO_ANSWER$calls_release() {
            return "no_answer";
        }

        public final String getTYPE_NO_ANSWER_ACK$calls_release() {
            return "no_answer_ack";
        }

        public final String getTYPE_OFFER$calls_release() {
            return "offer";
        }

        /**
         * This type and the participant_, recording, remove_candidate and turn_changed types that
         * follow have no _ack partner here.
         */
        public final String getTYPE_OTHER_DEVICE_ACCEPTED$calls_release() {
            return "other_device_accepted";
        }

        public final String getTYPE_PARTICIPANT_AUDIO_STATUS_CHANGED$calls_release() {
            return "participant_audio_status_changed";
        }

        public final String getTYPE_PARTICIPANT_CONNECTED$calls_release() {
            return "participant_connected";
        }

        public final String getTYPE_PARTICIPANT_DISCONNECTED$calls_release() {
            return "participant_disconnected";
        }

        public final String getTYPE_PARTICIPANT_ENTERED$calls_release() {
            return "participant_entered";
        }

        public final String getTYPE_PARTICIPANT_EXITED$calls_release() {
            return "participant_exited";
        }

        public final String getTYPE_PARTICIPANT_VIDEO_STATUS_CHANGED$calls_release() {
            return "participant_video_status_changed";
        }

        public final String getTYPE_RECORDING$calls_release() {
            return "recording";
        }

        public final String getTYPE_REMOVE_CANDIDATE$calls_release() {
            return "remove_candidate";
        }

        /**
         * Type passed by TimeoutRequest, acknowledged as timeout_ack.
         */
        public final String getTYPE_TIMEOUT$calls_release() {
            return "timeout";
        }

        public final String getTYPE_TIMEOUT_ACK$calls_release() {
            return "timeout_ack";
        }

        public final String getTYPE_TURN_CHANGED$calls_release() {
            return "turn_changed";
        }

        /**
         * Type passed by UnknownEndRequest, acknowledged as unknown_end_ack.
         */
        public final String getTYPE_UNKNOWN_END$calls_release() {
            return "unknown_end";
        }

        public final String getTYPE_UNKNOWN_END_ACK$calls_release() {
            return "unknown_end_ack";
        }

        public final String getTYPE_VIDEO$calls_release() {
            return "video";
        }

        /**
         * A further command name, alongside call, comm and sgnl.
         */
        public final String getUTIL$calls_release() {
            return "util";
        }
    }
}
