package com.mitalin.search.usecase.chat;

import android.content.Context;

import androidx.annotation.NonNull;

import com.sendbird.android.SendBirdException;
import com.sendbird.android.h0;

import io.reactivex.ObservableEmitter;

/**
 * Reuses the session setup of ChatInitTask but replaces its last step, so the single emitted count
 * is read from the channel at channelUrl.
 */
public class ChatConnectTask extends ChatInitTask {
  @NonNull
  private String channelUrl;

  public ChatConnectTask(Context context, @NonNull String channelUrl) {
    super(context);
    this.channelUrl = channelUrl;
  }

  private void onConnect(ObservableEmitter<? super Integer> observer, h0 channel,
      SendBirdException e) {
    if (e != null) {
      emitError(observer, e);
      return;
    }

    // Reached only when the lookup had no error; the result of this second callback decides the
    // value.
    channel.l0(sendBirdException -> onUserLoaded(observer, channel, sendBirdException));
  }

  private void onUserLoaded(ObservableEmitter<? super Integer> observer, h0 channel,
      SendBirdException e) {
    if (e != null) {
      emitError(observer, e);
      return;
    }

    if (emitValue(observer, channel.a0())) {
      observer.onComplete();
    }
  }

  @Override
  protected void connect(ObservableEmitter<? super Integer> emitter) {
    h0.L(channelUrl,
        (groupChannel, e) -> onConnect(emitter, groupChannel, e));
  }
}
