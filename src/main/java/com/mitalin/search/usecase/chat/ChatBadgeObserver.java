package com.mitalin.search.usecase.chat;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.mitalin.search.UseCase;
import com.mitalin.ui.event.uistateevent.ChatBadge;
import com.mitalin.util2.ChatNotifications;
import com.sendbird.android.SendBirdException;
import com.sendbird.android.GroupChannel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * Helper for reading badge from sendbird
 */

public class ChatBadgeObserver extends UseCase<ChatBadge> {
  /**
   * Holds the registered listener so stopListening can remove it later.
   */
  @VisibleForTesting
  ChatNotifications.ChannelListener listener;

  /**
   * Only unregisters the listener; the error itself still reaches subscribers.
   */
  private void onError(Throwable e) throws Exception {
    stopListening();
  }

  private void onBadgeLoaded(ObservableEmitter<? super ChatBadge> observer, GroupChannel channel,
      SendBirdException e) {
    if (e != null) {
      emitError(observer, e);
      return;
    }

    // No onComplete here: the stream stays open so each new channel URL can emit a fresh badge.
    emitValue(observer, new ChatBadge(channel.getUnreadMessageCount(), channel.getUrl()));
  }

  private void loadBadge(ObservableEmitter<? super ChatBadge> observer, GroupChannel channel) {
    channel.refresh(e -> onBadgeLoaded(observer, channel, e));
  }

  private void onChannelConnected(ObservableEmitter<? super ChatBadge> observer, GroupChannel channel,
      SendBirdException e) {
    if (e != null) {
      emitError(observer, e);
      return;
    }

    loadBadge(observer, channel);
  }

  private void fetchChannel(ObservableEmitter<? super ChatBadge> observer, String channelUrl) {
    GroupChannel.getChannel(channelUrl, (groupChannel, e) -> onChannelConnected(observer, groupChannel, e));
  }

  private void onChannelUrl(ObservableEmitter<? super ChatBadge> observer, String channelUrl) {
    fetchChannel(observer, channelUrl);
  }

  private void stopListening() {
    if (listener != null) ChatNotifications.removeListener(listener);
  }

  /**
   * Every channel URL reported by ChatNotifications starts a new lookup; any failed lookup ends
   * the whole stream with an error.
   */
  private void registerListener(ObservableEmitter<? super ChatBadge> observer) {
    listener = channelUrl -> onChannelUrl(observer, channelUrl);
    ChatNotifications.addListener(listener);
  }

  @SuppressLint("CheckResult")
  @NonNull
  @Override
  public Observable<ChatBadge> observe2() {
    // Completion, disposal and error all remove the listener, so it does not outlive the
    // subscriber.
    return execute(this::registerListener)
        .doOnComplete(this::stopListening)
        .doOnDispose(this::stopListening)
        .doOnError(this::onError);
  }
}
