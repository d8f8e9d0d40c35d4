/*
 * Keeps process-wide calling state in static fields and connects a SendBird calling SDK to handler
 * objects the app supplies. initCallSdk starts the SDK, installs one incoming-call listener and
 * registers call sounds. Only a successful start sets the initialized flag, and most other methods
 * return early, give false or give null until it is set. registerUser looks the user up, then
 * reuses a stored token, issues a new one or creates the user, saves the session and connects.
 * Incoming-call events pass from the listener through the notify methods to the handlers set by
 * the static setters. Per-order call flags are read and cleared through CallPreferences, using a
 * key built from the order number and fulfillment kind.
 */
package com.mitalin.freshcall;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.mitalin.freshcall.calls.CallUtilsKt;
import com.mitalin.freshcall.handler.CallAction;
import com.mitalin.freshcall.handler.CallDurationHandler;
import com.mitalin.freshcall.handler.CallFailureHandler;
import com.mitalin.freshcall.handler.CallRingingHandler;
import com.mitalin.freshcall.handler.CallStateHandler;
import com.mitalin.freshcall.handler.CompletionCallback;
import com.mitalin.freshcall.handler.MessageHandler;
import com.mitalin.freshcall.handler.OngoingCallHandler;
import com.mitalin.freshcall.handler.ResponseCallback;
import com.mitalin.freshcall.model.CallEvent;
import com.mitalin.freshcall.model.SendBirdUser;
import com.mitalin.freshcall.sendbird.CallLogger;
import com.mitalin.freshcall.sendbird.CallNotificationHelper;
import com.mitalin.freshcall.sendbird.CallPreferences;
import com.mitalin.freshcall.sendbird.CallRequestManager;
import com.mitalin.freshcall.sendbird.PushTokenRegistrar;
import com.mitalin.freshcall.sendbird.SendBirdUserClient;
import com.sendbird.calls.DirectCall;
import com.sendbird.calls.SendBirdCall;
import com.sendbird.calls.SendBirdException;
import com.sendbird.calls.handler.DirectCallListener;
import com.sendbird.calls.handler.SendBirdCallListener;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;

/**
 * A singleton in form only: all state is static, so INSTANCE and the static methods share the same
 * handlers, flags and context.
 */
public final class CallManager {

  public static final CallManager INSTANCE = new CallManager();

  /**
   * Set true only by a successful initCallSdk and reset to false when a later init fails.
   */
  private static boolean initialized;
  /**
   * Cached result of the last updateOngoingCallStatus; isCallOngoing returns it without asking the
   * SDK again.
   */
  private static boolean ongoingCall;

  private static MessageHandler messageHandler;
  private static CallFailureHandler callFailureHandler;
  private static CallDurationHandler callDurationHandler;
  private static CallStateHandler callStateHandler;
  private static CallRingingHandler callRingingHandler;
  private static OngoingCallHandler ongoingCallHandler;

  /**
   * Public and static, so any code can replace it; initCallSdk writes it first, before it knows
   * whether the SDK init succeeds.
   */
  public static Context appContext;

  private CallManager() {
  }

  public void setAppContext(Context context) {
    appContext = context;
  }

  public Context getAppContext() {
    return appContext;
  }

  public MessageHandler getMessageHandler() {
    return messageHandler;
  }

  public static void setCallFailureHandler(CallFailureHandler trackingHandler) {
    callFailureHandler = trackingHandler;
  }

  public static void setMessageHandler(MessageHandler handler) {
    messageHandler = handler;
  }

  public static void setCallDurationHandler(CallDurationHandler handler) {
    callDurationHandler = handler;
  }

  public static void setCallStateHandler(CallStateHandler trackingHandler) {
    callStateHandler = trackingHandler;
  }

  public static void setCallRingingHandler(CallRingingHandler trackingHandler) {
    callRingingHandler = trackingHandler;
  }

  public static void requestRecordAudioPermission(Activity activity) {
    if (activity == null) {
      return;
    }

    // The grant or denial arrives later in the activity's onRequestPermissionsResult with request
    // code 123; this call does not wait for it.
    ActivityCompat.requestPermissions(
      activity, new String[]{Manifest.permission.RECORD_AUDIO},
      123
    );
  }

  public static void registerUser(
    final String userId, final String nickname, final String profileUrl,
    final String pushToken, final CompletionCallback callback
  ) {
    // Before initialization the method returns without calling the callback, so a caller waiting
    // for completion gets no answer.
    if (!initialized) return;

    SendBirdUserClient.INSTANCE.getUser(userId, new ResponseCallback() {
      @Override
      public void onError(IOException exception) {
        if (callback != null) {
          callback.onCompletion(false);
        }
      }

      @Override
      public void onComplete(boolean isSuccess, SendBirdUser user) {
        // A found user with a non-empty token connects directly. A found user with an empty token
        // first gets a new token. Any other outcome creates the user. Both second requests end in
        // connectCall when a user comes back.
        if (isSuccess) {
          // The session is saved before the token check, so an empty token is written to
          // preferences too and is replaced only when the issued user arrives.
          INSTANCE.persistSession(user);

          if (user.getAccessToken().length() > 0) {
            INSTANCE.connectCall(userId, user.getAccessToken(), pushToken, callback);
          } else {
            SendBirdUserClient.INSTANCE.issueAccessToken(
              userId, nickname, profileUrl, true,
              new ResponseCallback() {
                @Override
                public void onError(IOException exception) {
                  if (callback != null) {
                    callback.onCompletion(false);
                  }
                }

                @Override
                public void onComplete(boolean isSuccess, SendBirdUser user) {
                  // persistSession runs before the null check and passes null to both preference
                  // setters when no user came back; the branch depends on the user, not on
                  // isSuccess.
                  INSTANCE.persistSession(user);
                  if (user != null) {
                    INSTANCE.connectCall(userId, user.getAccessToken(), pushToken, callback);
                  } else if (callback != null) {
                    callback.onCompletion(false);
                  }
                }
              }
            );
          }
        } else {
          SendBirdUserClient.INSTANCE.createUser(
            userId, nickname, profileUrl, true,
            new ResponseCallback() {
              @Override
              public void onError(IOException exception) {
                if (callback != null) {
                  callback.onCompletion(false);
                }
              }

              @Override
              public void onComplete(boolean isSuccess, SendBirdUser user) {
                INSTANCE.persistSession(user);
                if (user != null) {
                  INSTANCE.connectCall(userId, user.getAccessToken(), pushToken, callback);
                } else if (callback != null) {
                  callback.onCompletion(false);
                }
              }
            }
          );
        }
      }
    });
  }

  public static void sendCallAction(CallAction action) {
    if (!initialized) return;
    // Passed on to CallRequestManager as it is; dropped silently before initialization.
    CallRequestManager.INSTANCE.performCallAction(action);
  }

  public static void clearOrder(String orderNumber) {
    if (!initialized) return;

    // Removes both the caller ids and the missed-call flags kept for this order number.
    CallPreferences.INSTANCE.clearOrderCallerIds(orderNumber);
    CallPreferences.INSTANCE.clearMissedCallFlags(orderNumber);
  }

  public static void reportCallState(String orderNumber, FulfillmentKind state, String customerId) {
    if (!initialized) return;

    // The key is the caller id saved for this order and kind, looked up by state.toString(); the
    // event carries that same string as its state.
    String callKey = INSTANCE.buildCallKey(orderNumber, state);
    CallEvent callEvent = new CallEvent(orderNumber, customerId, state.toString());
    CallService.Companion.notifyCallCompleted(INSTANCE.getAppContext(), callKey, callEvent);
  }

  public static boolean isOrderCallActive(String orderNumber, FulfillmentKind state) {
    if (initialized) {
      String callKey = INSTANCE.buildCallKey(orderNumber, state);
      // Uses both the caller-id key and the order number; the method gives false whenever the
      // manager is not initialized.
      return CallPreferences.INSTANCE.isCalledOrMissedCall(callKey, orderNumber);
    }
    return false;
  }

  public static boolean isCallOngoing() {
    if (initialized) {
      return ongoingCall;
    } else {
      return false;
    }
  }

  public void updateOngoingCallStatus() {
    if (!initialized) return;

    // Any positive count from the SDK, such as 1, makes the flag true, and 0 makes it false; if a
    // handler is set, it gets the value on every call, even when the value has not changed.
    ongoingCall = SendBirdCall.getOngoingCallCount() > 0;
    if (ongoingCallHandler != null) {
      ongoingCallHandler.onOngoingCallStatusChanged(ongoingCall);
    }
  }

  private void persistSession(SendBirdUser user) {
    if (!initialized) return;
    // A null user writes null for both the id and the token.
    CallPreferences.INSTANCE.setUserId(user == null ? null : user.getUserId());
    CallPreferences.INSTANCE.setAccessToken(user == null ? null : user.getAccessToken());
  }

  private void connectCall(
    String userId, String accessToken,
    String pushToken, CompletionCallback callback
  ) {
    if (!initialized) return;
    // The connect request and the push-token registration start one after the other; only the
    // connect reports to the callback, and the registration is given null.
    CallRequestManager.INSTANCE.connect(userId, accessToken, pushToken, callback);
    PushTokenRegistrar.INSTANCE.registerPushToken(pushToken, null);
  }

  private String buildCallKey(String orderNumber, FulfillmentKind state) {
    // Returns null before initialization; otherwise returns whatever caller id preferences hold
    // for the order and kind.
    return !initialized ? null : CallPreferences.INSTANCE.getCallerIdForOrder(orderNumber, state.toString());
  }

  /**
   * Each notify method below does nothing before initialization or when its handler has not been
   * set, so such events are dropped without notice.
   */
  public void notifyCallFailed(CallEvent callMetadata, String failureReason) {
    if (!initialized) return;
    if (callFailureHandler != null) {
      callFailureHandler.onIncomingCallFailed(callMetadata, failureReason);
    }
  }

  public void notifyCallMessage(CallEvent callMetadata, String failureReason) {
    if (!initialized) return;
    if (messageHandler != null) {
      messageHandler.onIncomingCallCompleted(callMetadata, failureReason);
    }
  }

  public void notifyCallDuration(CallEvent callMetadata, long duration) {
    if (!initialized) return;
    if (callDurationHandler != null) {
      callDurationHandler.onIncomingCallEnded(callMetadata, duration);
    }
  }

  public void notifyCallState(CallEvent callMetadata, String state) {
    if (!initialized) return;
    if (callStateHandler != null) {
      callStateHandler.onIncomingCallStateChanged(callMetadata, state);
    }
  }

  public void notifyCallRinging(CallEvent callMetadata) {
    if (!initialized) return;
    if (callRingingHandler != null) {
      callRingingHandler.onIncomingCallRinging(callMetadata);
    }
  }

  public static boolean handlePushMessage(Map<String, String> data) {
    boolean handled = false;
    // Returns false when not initialized or when data is null; otherwise the SDK decides whether
    // the push message was one it handles.
    if (initialized && data != null) {
      try {
        handled = SendBirdCall.handleFirebaseMessageData(data);
      } catch (Exception e) {
        // only SendBirdException is handled here, anything else propagates
        if (!(e instanceof SendBirdException)) {
          throw e;
        }
        // After a SendBirdException is printed, the method returns false.
        e.printStackTrace();
      }
    }
    return handled;
  }

  public static boolean initCallSdk(final Context context, String appId, String apiToken) {
    INSTANCE.setAppContext(context);
    CallLogger.INSTANCE.d("initSendBirdCall(appId: " + appId + ")");

    // When init fails, the flag is cleared at the end, so a failed re-init turns off a manager
    // that had started before.
    if (SendBirdCall.init(context, appId)) {
      // Clearing all listeners first leaves one listener after repeated init calls, each time
      // under a fresh random identifier.
      SendBirdCall.removeAllListeners();
      String identifier = UUID.randomUUID().toString();
      SendBirdCall.addListener(identifier, new SendBirdCallListener() {
        @Override
        public void onRinging(DirectCall call) {
          // Read once here; the end listener's log below reuses this captured value.
          final int count = SendBirdCall.getOngoingCallCount();
          CallLogger.INSTANCE.d("onRinging() => callId: " + call.getCallId() + ", getOngoingCallCount(): " + count);

          // The ringing handler hears about each incoming call, including one that is ended just
          // below.
          INSTANCE.notifyCallRinging(CallUtilsKt.toCallInfo(call));

          // With a count of two or more, such as 2, the new call is ended at once and gets neither
          // an end listener nor the notifyCallInfo notice; a count of 0 or 1 lets it through.
          if (count >= 2) {
            call.end();
            return;
          }
          call.setListener(new DirectCallListener() {
            @Override
            public void onConnected(DirectCall call) {
            }

            @Override
            public void onEnded(DirectCall call) {
              // Logs the count captured when the call rang, not the count at the moment it ended.
              CallLogger.INSTANCE.d("onEnded() => callId: " + call.getCallId() + ", getOngoingCallCount(): " + count);
              if (CallUtilsKt.isMissedCall(call)) {
                // the notification's timeout is left at its default
                CallNotificationHelper.INSTANCE.showCallNotification(context, call);

                CallEvent data = CallUtilsKt.toCallInfo(call);
                // The called flag is saved only when the call info has both an order number and a
                // call type.
                if (null != data.getOrderNumber() && null != data.getCallType())
                  CallPreferences.INSTANCE.saveCalledFlag(data.getOrderNumber(), data.getCallType(), true);
              }
              // Runs for every call that passed the count check and then ended, whether it was
              // missed or not.
              CallService.Companion.notifyCallFailed(context);
            }
          });
          // Sent only after the end listener is attached.
          CallService.Companion.notifyCallInfo(context, call);
        }
      });

      SendBirdCall.Options.addDirectCallSound(SendBirdCall.SoundType.DIALING, SoundIds.dialingSoundId); // param-2 = @raw/dialing
      SendBirdCall.Options.addDirectCallSound(SendBirdCall.SoundType.RINGING, SoundIds.ringingSoundId); // param-2 = @raw/ringing
      SendBirdCall.Options.addDirectCallSound(SendBirdCall.SoundType.RECONNECTING, SoundIds.reconnectingSoundId); // param-2 = @raw/reconnecting
      SendBirdCall.Options.addDirectCallSound(SendBirdCall.SoundType.RECONNECTED, SoundIds.reconnectedSoundId); // param-2 = @raw/reconnected
      // The flag becomes true before the app id and API token are stored in preferences.
      initialized = true;
      CallPreferences.INSTANCE.setAppId(appId);
      CallPreferences.INSTANCE.setApiToken(apiToken);
      return initialized;
    }

    initialized = false;
    return false;
  }

  /**
   * Tells whether the application has permission to use the microphone.
   *
   * @param context reference to the context calling this method
   * @return true if permission is granted
   */
  public static boolean hasRecordAudioPermission(Context context) {
    return context == null ? false : ContextCompat.checkSelfPermission(
      context, Manifest.permission.RECORD_AUDIO
    ) == PackageManager.PERMISSION_GRANTED;
  }
}
