package com.mitalin.search.usecase.chat;

import android.content.Context;

import androidx.annotation.NonNull;

import com.mitalin.search.UseCase;
import com.mitalin.util2.ChatNotifications;
import com.sendbird.android.SendBirdException;
import com.sendbird.android.GroupChannel;
import com.sendbird.android.User;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * Emits one Integer and completes. Steps run in order: session setup through ChatNotifications,
 * then connect. An error at either step ends the stream and skips every later step.
 */
public class ChatInitTask extends UseCase<Integer> {
  private Context context;

  public ChatInitTask(Context context) {
    this.context = context;
  }

  private void initialize(ObservableEmitter<? super Integer> observer) {
    ChatNotifications.connectWithCallback(context,
        (user, e) -> onInitialized(observer, user, e));
  }

  private void onInitialized(ObservableEmitter<? super Integer> observer, User user, SendBirdException e) {
    if (e != null) {
      emitError(observer, e);
      return;
    }

    // Subclasses override connect to change where the emitted count comes from.
    connect(observer);
  }

  private void onCountReceived(
      ObservableEmitter<? super Integer> observer,
      int count,
      SendBirdException e) {
    if (e != null) {
      emitError(observer, e);
      return;
    }

    if (emitValue(observer, count)) {
      observer.onComplete();
    }
  }

  protected void connect(ObservableEmitter<? super Integer> observer) {
    GroupChannel.getTotalUnreadMessageCount(
        (count, e) -> onCountReceived(observer, count, e));
  }

  @NonNull
  @Override
  public Observable<Integer> observe2() {
    return execute(this::initialize);
  }
}
