/*
 * Turns raw JSON text from the server into typed Command objects, using one Gson instance shared
 * through the companion. API replies go through parseApiCommand. It sends error replies to
 * ErrorResponse and replies carrying a cmd field to the direct-call push parser. Every other reply
 * goes to a response class picked by the type of the request that produced it. Pushed messages go
 * through parsePushCommand, which sends room messages to the room parser and everything else to
 * the direct-call parser. Each push parser copies envelope fields into the payload before
 * deserializing, and each path returns null instead of throwing when the text is malformed or the
 * message kind is unknown.
 */
package com.sendbird.calls.internal.command;

import com.sendbird.calls.internal.command.room.CreateEndpointRequest;
import com.sendbird.calls.internal.command.room.CreateEndpointResponse;
import com.sendbird.calls.internal.command.room.CreateRoomRequest;
import com.sendbird.calls.internal.command.room.CreateRoomResponse;
import com.sendbird.calls.internal.command.room.DeleteEndpointRequest;
import com.sendbird.calls.internal.command.room.DeleteEndpointResponse;
import com.sendbird.calls.internal.command.room.EnterRoomRequest;
import com.sendbird.calls.internal.command.room.EnterRoomResponse;
import com.sendbird.calls.internal.command.room.ExitRoomRequest;
import com.sendbird.calls.internal.command.room.ExitRoomResponse;
import com.sendbird.calls.internal.command.room.GetRoomRequest;
import com.sendbird.calls.internal.command.room.GetRoomResponse;
import com.sendbird.calls.internal.command.room.ParticipantAudioChangedRequest;
import com.sendbird.calls.internal.command.room.ParticipantAudioChangedResponse;
import com.sendbird.calls.internal.command.room.ParticipantAudioStatusChangedPushCommand;
import com.sendbird.calls.internal.command.room.ParticipantConnectedPushCommand;
import com.sendbird.calls.internal.command.room.ParticipantDisconnectedPushCommand;
import com.sendbird.calls.internal.command.room.ParticipantEnteredPushCommand;
import com.sendbird.calls.internal.command.room.ParticipantExitedPushCommand;
import com.sendbird.calls.internal.command.room.ParticipantVideoChangedRequest;
import com.sendbird.calls.internal.command.room.ParticipantVideoChangedResponse;
import com.sendbird.calls.internal.command.room.ParticipantVideoStatusChangedPushCommand;
import com.sendbird.calls.internal.command.room.RoomAliveRequest;
import com.sendbird.calls.internal.command.room.RoomAliveResponse;
import com.sendbird.calls.internal.command.room.RoomAttachRequest;
import com.sendbird.calls.internal.command.room.RoomAttachResponse;
import com.sendbird.calls.internal.command.room.RoomConnectedRequest;
import com.sendbird.calls.internal.command.room.RoomConnectedResponse;
import com.sendbird.calls.internal.command.room.RoomListRequest;
import com.sendbird.calls.internal.command.room.RoomListResponse;
import com.sendbird.calls.internal.command.room.UpdateEndpointRequest;
import com.sendbird.calls.internal.command.room.UpdateEndpointResponse;
import com.sendbird.calls.internal.util.ExtensionsKt;
import com.sendbird.calls.shadow.com.google.gson.Gson;
import com.sendbird.calls.shadow.com.google.gson.JsonElement;
import com.sendbird.calls.shadow.com.google.gson.JsonObject;
import com.sendbird.calls.shadow.com.google.gson.JsonParser;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds only the shared Gson and the Companion; all parsing is reached through Companion, which
 * keeps no state of its own besides reading that Gson.
 */
public final class CommandFactory {
    public static final Companion Companion = new Companion(null);
    /**
     * One Gson instance is reused for every parse; Gson instances are thread-safe, so concurrent
     * callers can share it.
     */
    private static final Gson gson = new Gson();

    public static final class Companion {
        private Companion() {
        }
        public final Gson getGson$calls_release() {
            return CommandFactory.gson;
        }

        /**
         * Returns null when json is not a JSON object, when request matches none of the listed
         * request types (a null request included), or when deserializing throws. The exception is
         * printed, not rethrown. The error flag is checked before cmd, so an error reply that also
         * carries cmd becomes ErrorResponse here, while the direct-call parser itself would test
         * for login first.
         */
        public final Command parseApiCommand$calls_release(Request request, String json) {
            Intrinsics.checkNotNullParameter(json, "json");
            JsonObject jsonObject = parseJson(json);
            if (jsonObject == null) {
                return null;
            }

            try {
                // A missing error field counts as false; only a true value diverts the reply to
                // ErrorResponse.
                final boolean isError = jsonObject.has("error") ? jsonObject.get("error").getAsBoolean() : false;
                if (isError) {
                    return getGson$calls_release().fromJson(jsonObject, ErrorResponse.class);
                }

                // A cmd field marks a message in push format arriving as an API reply, so it is
                // parsed like a direct-call push and request is not consulted.
                if (jsonObject.has("cmd")) {
                    return parseDirectCallPushCommand$calls_release(jsonObject);
                }

                // The response class is chosen only from the runtime class of request, tested in
                // this order. The body is deserialized again from the original string, not from
                // jsonObject, which serves only for the checks above. Example: the reply to a
                // CreateRoomRequest becomes a CreateRoomResponse.
                if (request instanceof AuthenticateRequest) {
                    return getGson$calls_release().fromJson(json, AuthenticateResponse.class);
                } else if (request instanceof DirectCallLogListRequest) {
                    return getGson$calls_release().fromJson(json, DirectCallLogListResponse.class);
                } else if (request instanceof RegisterPushTokenRequest) {
                    return getGson$calls_release().fromJson(json, RegisterPushTokenResponse.class);
                } else if (request instanceof UnregisterPushTokenRequest) {
                    return getGson$calls_release().fromJson(json, UnregisterPushTokenResponse.class);
                } else if (request instanceof UnregisterAllPushTokensRequest) {
                    return getGson$calls_release().fromJson(json, UnregisterAllPushTokensResponse.class);
                } else if (request instanceof UpdateCustomItemsRequest) {
                    return getGson$calls_release().fromJson(json, UpdateCustomItemsResponse.class);
                } else if (request instanceof DeleteCustomItemsRequest) {
                    return getGson$calls_release().fromJson(json, DeleteCustomItemsResponse.class);
                } else if (request instanceof StatsLogRequest) {
                    return getGson$calls_release().fromJson(json, StatsLogResponse.class);
                } else if (request instanceof CallSummaryRequest) {
                    return getGson$calls_release().fromJson(json, CallSummaryResponse.class);
                } else if (request instanceof CommandListRequest) {
                    return getGson$calls_release().fromJson(json, CommandListResponse.class);
                } else if (request instanceof UploadLogsRequest) {
                    return getGson$calls_release().fromJson(json, UploadLogsResponse.class);
                } else if (request instanceof CreateRoomRequest) {
                    return getGson$calls_release().fromJson(json, CreateRoomResponse.class);
                } else if (request instanceof GetRoomRequest) {
                    return getGson$calls_release().fromJson(json, GetRoomResponse.class);
                } else if (request instanceof EnterRoomRequest) {
                    return getGson$calls_release().fromJson(json, EnterRoomResponse.class);
                } else if (request instanceof ExitRoomRequest) {
                    return getGson$calls_release().fromJson(json, ExitRoomResponse.class);
                } else if (request instanceof CreateEndpointRequest) {
                    return getGson$calls_release().fromJson(json, CreateEndpointResponse.class);
                } else if (request instanceof UpdateEndpointRequest) {
                    return getGson$calls_release().fromJson(json, UpdateEndpointResponse.class);
                } else if (request instanceof DeleteEndpointRequest) {
                    return getGson$calls_release().fromJson(json, DeleteEndpointResponse.class);
                } else if (request instanceof RoomAttachRequest) {
                    return getGson$calls_release().fromJson(json, RoomAttachResponse.class);
                } else if (request instanceof RoomConnectedRequest) {
                    return getGson$calls_release().fromJson(json, RoomConnectedResponse.class);
                } else if (request instanceof RoomAliveRequest) {
                    return getGson$calls_release().fromJson(json, RoomAliveResponse.class);
                } else if (request instanceof ParticipantAudioChangedRequest) {
                    return getGson$calls_release().fromJson(json, ParticipantAudioChangedResponse.class);
                } else if (request instanceof ParticipantVideoChangedRequest) {
                    return getGson$calls_release().fromJson(json, ParticipantVideoChangedResponse.class);
                } else if (request instanceof RoomListRequest) {
                    return getGson$calls_release().fromJson(json, RoomListResponse.class);
                }
            } catch (Exception e) {
                // Any failure in the checks or inside Gson is printed here and falls through to
                // the null return.
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Failures in routing are swallowed without printing, unlike the other parsers; malformed
         * text is still printed by parseJson before null comes back.
         */
        public final Command parsePushCommand$calls_release(String json) {
            Intrinsics.checkNotNullParameter(json, "json");
            JsonObject jsonObject = parseJson(json);
            if (jsonObject == null) {
                return null;
            }

            try {
                // Only a call_type equal to the room constant selects the room parser; a missing
                // call_type or any other value falls through to the direct-call parser.
                if (jsonObject.has("call_type") &&
                    Intrinsics.areEqual(jsonObject.get("call_type").getAsString(), Constants.Companion.getCALL_TYPE_ROOM$calls_release())
                ) {
                    return parseRoomPushCommand(jsonObject);
                }

                return parseDirectCallPushCommand$calls_release(jsonObject);
            } catch (Exception ignored) {
            }

            return null;
        }

        /**
         * Dispatches on the pair of cmd and type: cmd picks a group and type picks the class
         * within it, so an unknown cmd, or an unknown type inside a known cmd, returns null. The
         * payload object is the one nested in obj, so the fields added below also change obj
         * itself.
         */
        public final Command parseDirectCallPushCommand$calls_release(final JsonObject obj) {
            Intrinsics.checkNotNullParameter(obj, "obj");
            try {
                // A login message is recognised by type alone and deserialized from the whole
                // object rather than from payload. It is tested before the error flag, so a login
                // message with error true still becomes LoginPushCommand.
                final boolean isLogin = (obj.has("type") &&
                    Intrinsics.areEqual("login", obj.get("type").getAsString())
                    );
                if (isLogin) {
                    return getGson$calls_release().fromJson(obj, LoginPushCommand.class);
                }
                final boolean isError = obj.has("error") ? obj.get("error").getAsBoolean() : false;
                if (isError) {
                    return getGson$calls_release().fromJson(obj, ErrorResponse.class);
                }
                // Missing envelope fields get defaults: empty strings for the IDs, cmd and type,
                // -1 for sequence_number, and empty objects for payload and delivery_info.
                // Example: a message without sequence_number yields a command whose payload
                // carries sequence_number -1.
                final String requestId = obj.has("request_id") ? obj.get("request_id").getAsString() : "";
                final String cmd = obj.has("cmd") ? obj.get("cmd").getAsString() : "";
                final String type = obj.has("type") ? obj.get("type").getAsString() : "";
                final String messageId = obj.has("message_id") ? obj.get("message_id").getAsString() : "";
                final int sequenceNumber = obj.has("sequence_number") ? obj.get("sequence_number").getAsInt() : -1;
                final JsonObject payload = obj.has("payload") ? obj.get("payload").getAsJsonObject() : new JsonObject();
                final JsonObject deliveryInfo = obj.has("delivery_info") ? obj.get("delivery_info").getAsJsonObject() : new JsonObject();
                // Envelope fields are copied into payload because every command below is
                // deserialized from payload alone; without this the commands would lose their
                // request, message and sequence identifiers and delivery info. A same-named key
                // already inside payload is overwritten.
                payload.addProperty("request_id", requestId);
                payload.addProperty("message_id", messageId);
                payload.addProperty("sequence_number", sequenceNumber);
                payload.add("delivery_info", deliveryInfo);

                final Constants.Companion constants = Constants.Companion;
                // In this group each type whose constant ends in ACK maps to a Response class and
                // every other type to a PushCommand class.
                if (Intrinsics.areEqual(cmd, constants.getCALL$calls_release())) {
                    if (Intrinsics.areEqual(type, constants.getTYPE_DIAL_ACK$calls_release())) {
                        return getGson$calls_release().fromJson(payload, DialResponse.class);
                    } else if (Intrinsics.areEqual(type, constants.getTYPE_DIAL$calls_release())) {
                        return getGson$calls_release().fromJson(payload, DialPushCommand.class);
                    } else if (Intrinsics.areEqual(type, constants.getTYPE_DIAL_RCV$calls_release())) {
                        return getGson$calls_release().fromJson(payload, DialReceivedPushCommand.class);
                    } else if (Intrinsics.areEqual(type, constants.getTYPE_CANCEL_ACK$calls_release())) {
                        return getGson$calls_release().fromJson(payload, CancelResponse.class);
                    } else if (Intrinsics.areEqual(type, constants.getTYPE_CANCEL$calls_release())) {
                        return getGson$calls_release().fromJson(payload, CancelPushCommand.class);
                    } else if (Intrinsics.areEqual(type, constants.getTYPE_ACCEPT_ACK$calls_release())) {
                        return getGson$calls_release().fromJson(payload, AcceptResponse.class);
                    } else if (Intrinsics.areEqual(type, constants.getTYPE_ACCEPT$calls_release())) {
                        return getGson$calls_release().fromJson(payload, AcceptPushCommand.class);
                    } else if (Intrinsics.areEqual(type, constants.getTYPE_OTHER_DEVICE_ACCEPTED$calls_release())) {
                        return getGson$calls_release().fromJson(payload, OtherDeviceAcceptedPushCommand.class);
                    } else if (Intrinsics.areEqual(type, constants.getTYPE_DECLINE_ACK$calls_release())) {
                        return getGson$calls_release().fromJson(payload, DeclineResponse.class);
                    } else if (Intrinsics.areEqual(type, constants.getTYPE_DECLINE$calls_release())) {
                        return getGson$calls_release().fromJson(payload, DeclinePushCommand.class);
                    } else if (Intrinsics.areEqual(type, constants.getTYPE_END_ACK$calls_release())) {
                        return getGson$calls_release().fromJson(payload, EndResponse.class);
                    } else if (Intrinsics.areEqual(type, constants.getTYPE_END$calls_release())) {
                        return getGson$calls_release().fromJson(payload, EndPushCommand.class);
                    } else if (Intrinsics.areEqual(type, constants.getTYPE_NO_ANSWER_ACK$calls_release())) {
                        return getGson$calls_release().fromJson(payload, NoAnswerResponse.class);
                    } else if (Intrinsics.areEqual(type, constants.getTYPE_NO_ANSWER$calls_release())) {
                        return getGson$calls_release().fromJson(payload, NoAnswerPushCommand.class);
                    } else if (Intrinsics.areEqual(type, constants.getTYPE_TIMEOUT_ACK$calls_release())) {
                        return getGson$calls_release().fromJson(payload, TimeoutResponse.class);
                    } else if (Intrinsics.areEqual(type, constants.getTYPE_TIMEOUT$calls_release())) {
                        return getGson$calls_release().fromJson(payload, TimeoutPushCommand.class);
                    } else if (Intrinsics.areEqual(type, constants.getTYPE_CONNECTION_LOST_ACK$calls_release())) {
                        return getGson$calls_release().fromJson(payload, ConnectionLostResponse.class);
                    } else if (Intrinsics.areEqual(type, constants.getTYPE_CONNECTION_LOST$calls_release())) {
                        return getGson$calls_release().fromJson(payload, ConnectionLostPushCommand.class);
                    } else if (Intrinsics.areEqual(type, constants.getTYPE_UNKNOWN_END_ACK$calls_release())) {
                        return getGson$calls_release().fromJson(payload, UnknownEndResponse.class);
                    } else if (Intrinsics.areEqual(type, constants.getTYPE_UNKNOWN_END$calls_release())) {
                        return getGson$calls_release().fromJson(payload, UnknownEndPushCommand.class);
                    } else if (Intrinsics.areEqual(type, constants.getTYPE_TURN_CHANGED$calls_release())) {
                        return getGson$calls_release().fromJson(payload, TurnChangedPushCommand.class);
                    }
                } else if (Intrinsics.areEqual(cmd, constants.getSGNL$calls_release())) {
                    if (Intrinsics.areEqual(type, constants.getTYPE_OFFER$calls_release())) {
                        return getGson$calls_release().fromJson(payload, OfferPushCommand.class);
                    } else if (Intrinsics.areEqual(type, constants.getTYPE_ANSWER$calls_release())) {
                        return getGson$calls_release().fromJson(payload, AnswerPushCommand.class);
                    } else if (Intrinsics.areEqual(type, constants.getTYPE_CANDIDATE$calls_release())) {
                        return getGson$calls_release().fromJson(payload, CandidatePushCommand.class);
                    } else if (Intrinsics.areEqual(type, constants.getTYPE_REMOVE_CANDIDATE$calls_release())) {
                        return getGson$calls_release().fromJson(payload, RemoveCandidatesPushCommand.class);
                    } else if (Intrinsics.areEqual(type, constants.getTYPE_ALIVE_ACK$calls_release())) {
                        return getGson$calls_release().fromJson(payload, AliveResponse.class);
                    }
                } else if (Intrinsics.areEqual(cmd, constants.getCOMM$calls_release())) {
                    if (Intrinsics.areEqual(type, constants.getTYPE_AUDIO$calls_release())) {
                        return getGson$calls_release().fromJson(payload, AudioStatusPushCommand.class);
                    } else if (Intrinsics.areEqual(type, constants.getTYPE_VIDEO$calls_release())) {
                        return getGson$calls_release().fromJson(payload, VideoStatusPushCommand.class);
                    } else if (Intrinsics.areEqual(type, constants.getTYPE_CUSTOM_ITEMS_UPDATE$calls_release())) {
                        return getGson$calls_release().fromJson(payload, UpdateCustomItemsPushCommand.class);
                    } else if (Intrinsics.areEqual(type, constants.getTYPE_CUSTOM_ITEMS_DELETE$calls_release())) {
                        return getGson$calls_release().fromJson(payload, DeleteCustomItemsPushCommand.class);
                    } else if (Intrinsics.areEqual(type, constants.getTYPE_RECORDING$calls_release())) {
                        return getGson$calls_release().fromJson(payload, RecordingStatusPushCommand.class);
                    }
                } else if (Intrinsics.areEqual(cmd, constants.getUTIL$calls_release())) {
                    // The util group recognises only the log type; any other util type returns
                    // null.
                    if (Intrinsics.areEqual(type, constants.getTYPE_LOG$calls_release())) {
                        return getGson$calls_release().fromJson(payload, UploadLogsPushCommand.class);
                    }
                }
            } catch (Exception e) {
                // Failures such as a field holding the wrong JSON kind, for example an object
                // where a string is read, are printed and end in null.
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Unlike the direct-call parser, version, message_id, call_type, type and payload have no
         * defaults. If any is missing, get returns null, the next call on it throws, and the
         * silent catch returns null.
         */
        private final Command parseRoomPushCommand(final JsonObject obj) {
            try {
                final int version = obj.get("version").getAsInt();
                final String messageId = obj.get("message_id").getAsString();
                final String callType = obj.get("call_type").getAsString();
                final String type = obj.get("type").getAsString();
                JsonObject payload = obj.get("payload").getAsJsonObject();
                if (payload == null) {
                    payload = new JsonObject();
                }
                // Each envelope field is handed to addNullable under its own key on payload, since
                // the participant command is deserialized from payload alone.
                ExtensionsKt.addNullable(payload, "version", version);
                ExtensionsKt.addNullable(payload, "message_id", messageId);
                ExtensionsKt.addNullable(payload, "call_type", callType);
                ExtensionsKt.addNullable(payload, "type", type);

                final Constants.Companion constants = Constants.Companion;
                // Only the six participant event types are recognised; any other type returns
                // null.
                if (Intrinsics.areEqual(type, constants.getTYPE_PARTICIPANT_ENTERED$calls_release())) {
                    return getGson$calls_release().fromJson(payload, ParticipantEnteredPushCommand.class);
                } else if (Intrinsics.areEqual(type, constants.getTYPE_PARTICIPANT_CONNECTED$calls_release())) {
                    return getGson$calls_release().fromJson(payload, ParticipantConnectedPushCommand.class);
                } else if (Intrinsics.areEqual(type, constants.getTYPE_PARTICIPANT_EXITED$calls_release())) {
                    return getGson$calls_release().fromJson(payload, ParticipantExitedPushCommand.class);
                } else if (Intrinsics.areEqual(type, constants.getTYPE_PARTICIPANT_AUDIO_STATUS_CHANGED$calls_release())) {
                    return getGson$calls_release().fromJson(payload, ParticipantAudioStatusChangedPushCommand.class);
                } else if (Intrinsics.areEqual(type, constants.getTYPE_PARTICIPANT_VIDEO_STATUS_CHANGED$calls_release())) {
                    return getGson$calls_release().fromJson(payload, ParticipantVideoStatusChangedPushCommand.class);
                } else if (Intrinsics.areEqual(type, constants.getTYPE_PARTICIPANT_DISCONNECTED$calls_release())) {
                    return getGson$calls_release().fromJson(payload, ParticipantDisconnectedPushCommand.class);
                }
            } catch (Exception ignored) {
            }

            return null;
        }

        /**
         * Prints the exception and returns null both for text that is not valid JSON and for valid
         * JSON whose top level is not an object, such as an array. Callers treat null as an
         * unparseable message and return null themselves.
         */
        private final JsonObject parseJson(final String json) {
            try {
                return JsonParser.parseString(json).getAsJsonObject();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Takes a marker argument that is ignored and only delegates to the private constructor,
         * so the single Companion instance above can be created.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
