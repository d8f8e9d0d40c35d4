package com.mitalin.search.usecase.chat;

import android.content.Context;

import androidx.annotation.NonNull;

import com.sendbird.android.SendBirdException;
import com.sendbird.android.GroupChannel;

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

  private void onConnect(ObservableEmitter<? super Integer> observer, GroupChannel channel,
      SendBirdException e) {
    if (e != null) {
      emitError(observer, e);
      return;
    }

    // Reached only when the lookup had no error; the result of this second callback decides the
    // value.
    channel.refresh(sendBirdException -> onUserLoaded(observer, channel, sendBirdException));
  }

  private void onUserLoaded(ObservableEmitter<? super Integer> observer, GroupChannel channel,
      SendBirdException e) {
    if (e != null) {
      emitError(observer, e);
      return;
    }

    if (emitValue(observer, channel.getUnreadMessageCount())) {
      observer.onComplete();
    }
  }

  @Override
  protected void connect(ObservableEmitter<? super Integer> emitter) {
    GroupChannel.getChannel(channelUrl,
        (groupChannel, e) -> onConnect(emitter, groupChannel, e));
  }
}
