/*
 * Bridges Android lifecycle events to event subscriptions for a collection, and forwards
 * connection, channel and message events to hook methods that subclasses override. On resume,
 * registerHandlers adds three handlers (connection, message lifecycle and channel) under this
 * instance's ids. On pause and on destroy, unregisterHandlers removes them, and the active flag
 * stops a later resume from adding them again. Each channel or message callback drops channel
 * types other than group channels, tags the event with a CollectionEventSource constant, and
 * routes it to one of six hooks that do nothing by default. Subclasses must supply onResume,
 * onPause and onReconnected.
 */
package com.sendbird.android;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.sendbird.android.collection.CollectionEventSource;

import java.util.List;

abstract class BaseCollection implements LifecycleObserver {
    /**
     * Each id joins a fixed prefix with the clock time at construction. The same id is used to add
     * and to remove each handler, so unregisterHandlers removes exactly the registrations that
     * registerHandlers made.
     */
    private final String connectionHandlerId = "COLLECTION_CONNECTION_HANDLER_ID" + System.currentTimeMillis();
    private final String channelHandlerId = "COLLECTION_CHANNEL_HANDLER_ID" + System.currentTimeMillis();
    private final String messageLifecycleHandlerId = "COLLECTION_MESSAGE_LIFECYCLE_HANDLER_ID" + System.currentTimeMillis();
    /**
     * Starts true and is set false only in destroy; nothing shown sets it back to true, so a
     * destroyed collection stays destroyed.
     */
    private boolean active = true;

    /**
     * Lets a collection that observes a lifecycle owner shut itself down when the owner is
     * destroyed, without an explicit destroy call.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroyEvent() {
        destroy();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onPauseEvent() {
        // Handlers are removed before the subclass hook runs, so no further events from these
        // handlers reach the collection during or after its pause logic.
        unregisterHandlers();
        onPause();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onResumeEvent() {
        // Example: resume registers, pause unregisters, destroy clears active, and a later resume
        // skips registration. In that last step onResume below still runs, so subclasses that must
        // not act after destroy should check isActive.
        if (active) {
            registerHandlers();
        }
        onResume();
    }

    /**
     * Marks this collection as inactive and stops it from receiving further events.
     */
    public void destroy() {
        // The flag is cleared before unregistering, so a resume that arrives afterwards cannot
        // bring the handlers back.
        active = false;
        unregisterHandlers();
    }

    /**
     * Lets subclasses tell a paused collection, which can still resume, from a destroyed one,
     * which cannot.
     */
    protected boolean isActive() {
        return active;
    }

    /**
     * Adds the three handlers; it is package-private, so code outside the lifecycle callbacks may
     * also call it.
     */
    void registerHandlers() {

        // Only reconnection is forwarded; connect and disconnect notifications are received and
        // ignored.
        HandlerManager.addConnectionHandler(connectionHandlerId, new HandlerManager.ConnectionHandler() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnected() {
            }

            @Override
            public void onReconnected() {
                BaseCollection.this.onReconnected();
            }
        });

        // A sent message goes to onMessageEvent, the same hook used for received messages, and
        // only the source constant tells the two apart.
        EventDispatcher.getInstance().addMessageLifecycleHandler(messageLifecycleHandlerId, new MessageEventHandler() {
            @Override
            public void onMessageSent(@NonNull BaseChannel channel, @NonNull BaseMessage message) {
                // The instanceof check guards the cast; events for any other channel type are
                // dropped without notice.
                if (channel instanceof GroupChannel) {
                    BaseCollection.this.onMessageEvent(CollectionEventSource.EVENT_MESSAGE_SENT, (GroupChannel) channel, message);
                }
            }

            @Override
            public void onMessageUpdated(@NonNull BaseChannel channel, @NonNull BaseMessage message) {
                if (channel instanceof GroupChannel) {
                    BaseCollection.this.onMessageUpdated(CollectionEventSource.EVENT_MESSAGE_UPDATED, (GroupChannel) channel, message);
                }
            }
        });

        // Most events end in onChannelEvent; deletions and loss of membership go to
        // onChannelRemoved, and message changes go to the message hooks.
        HandlerManager.addChannelHandler(channelHandlerId, new HandlerManager.ChannelHandler() {
            @Override
            public void onChannelChanged(BaseChannel channel) {
                if (channel instanceof GroupChannel) {
                    BaseCollection.this.onChannelEvent(CollectionEventSource.EVENT_CHANNEL_CHANGED, (GroupChannel) channel);
                }
            }

            @Override
            public void onChannelDeleted(String channelUrl, BaseChannel.ChannelType channelType) {
                // A deletion carries only the URL and type, so the channel object comes from the
                // ChannelCollection cache; if it is not cached, no hook is called.
                if (channelType == BaseChannel.ChannelType.GROUP) {
                    GroupChannel channel = (GroupChannel) ChannelCollection.getCachedChannel(channelUrl);
                    if (channel != null) {
                        BaseCollection.this.onChannelRemoved(CollectionEventSource.EVENT_CHANNEL_DELETED, channel);
                    }
                }
            }

            @Override
            public void onChannelFrozen(BaseChannel channel) {
                if (channel instanceof GroupChannel) {
                    BaseCollection.this.onChannelEvent(CollectionEventSource.EVENT_CHANNEL_FROZEN, (GroupChannel) channel);
                }
            }

            @Override
            public void onChannelUnfrozen(BaseChannel channel) {
                if (channel instanceof GroupChannel) {
                    BaseCollection.this.onChannelEvent(CollectionEventSource.EVENT_CHANNEL_UNFROZEN, (GroupChannel) channel);
                }
            }

            @Override
            public void onMessageReceived(BaseChannel channel, BaseMessage message) {
                if (channel instanceof GroupChannel) {
                    BaseCollection.this.onMessageEvent(CollectionEventSource.EVENT_MESSAGE_RECEIVED, (GroupChannel) channel, message);
                }
            }

            @Override
            public void onUserDeclinedInvitation(GroupChannel channel, User inviter, User invitee) {
                // A channel the current user no longer belongs to is dropped unless it is public
                if (channel.getMyRole() == ChannelEnums.Role.NONE && !channel.isPublic()) {
                    BaseCollection.this.onChannelRemoved(CollectionEventSource.EVENT_USER_DECLINED_INVITATION, channel);
                } else {
                    BaseCollection.this.onChannelEvent(CollectionEventSource.EVENT_USER_DECLINED_INVITATION, channel);
                }
            }

            @Override
            public void onUserLeft(GroupChannel channel, User user) {
                // The same membership rule as for a declined invitation decides between removal
                // and a plain channel event.
                if (channel.getMyRole() == ChannelEnums.Role.NONE && !channel.isPublic()) {
                    BaseCollection.this.onChannelRemoved(CollectionEventSource.EVENT_USER_LEFT, channel);
                } else {
                    BaseCollection.this.onChannelEvent(CollectionEventSource.EVENT_USER_LEFT, channel);
                }
            }

            @Override
            public void onUserBanned(BaseChannel channel, User user) {
                if (channel instanceof GroupChannel) {
                    // The role and visibility checks only apply to group channels, so the cast
                    // happens after the instanceof test.
                    if (((GroupChannel) channel).getMyRole() == ChannelEnums.Role.NONE && !((GroupChannel) channel).isPublic()) {
                        BaseCollection.this.onChannelRemoved(CollectionEventSource.EVENT_USER_BANNED, (GroupChannel) channel);
                    } else {
                        BaseCollection.this.onChannelEvent(CollectionEventSource.EVENT_USER_BANNED, (GroupChannel) channel);
                    }
                }
            }

            @Override
            public void onUserUnbanned(BaseChannel channel, User user) {
                if (channel instanceof GroupChannel) {
                    BaseCollection.this.onChannelEvent(CollectionEventSource.EVENT_USER_UNBANNED, (GroupChannel) channel);
                }
            }

            @Override
            public void onChannelMemberCountChanged(List<GroupChannel> groupChannels) {
                // The only event delivered as a list; it is forwarded unfiltered to
                // onChannelListEvent, the only hook that takes several channels.
                BaseCollection.this.onChannelListEvent(CollectionEventSource.EVENT_CHANNEL_MEMBER_COUNT_CHANGED, groupChannels);
            }

            @Override
            public void onUserReceivedInvitation(GroupChannel channel, User inviter, List<User> invitees) {
                BaseCollection.this.onChannelEvent(CollectionEventSource.EVENT_USER_RECEIVED_INVITATION, channel);
            }

            @Override
            public void onReadReceiptUpdated(GroupChannel channel) {
                BaseCollection.this.onChannelEvent(CollectionEventSource.EVENT_READ_RECEIPT_UPDATED, channel);
            }

            @Override
            public void onDeliveryReceiptUpdated(GroupChannel channel) {
                BaseCollection.this.onChannelEvent(CollectionEventSource.EVENT_DELIVERY_RECEIPT_UPDATED, channel);
            }

            @Override
            public void onMessageDeleted(BaseChannel channel, long msgId) {
                if (channel instanceof GroupChannel) {
                    BaseCollection.this.onMessageDeleted(CollectionEventSource.EVENT_MESSAGE_DELETED, (GroupChannel) channel, msgId);
                }
            }

            @Override
            public void onOperatorUpdated(BaseChannel channel) {
                if (channel instanceof GroupChannel) {
                    BaseCollection.this.onChannelEvent(CollectionEventSource.EVENT_OPERATOR_UPDATED, (GroupChannel) channel);
                }
            }

            // Updates arriving here and through the message lifecycle handler both reach
            // onMessageUpdated with the same source constant.
            @Override
            public void onMessageUpdated(BaseChannel channel, BaseMessage message) {
                if (channel instanceof GroupChannel) {
                    BaseCollection.this.onMessageUpdated(CollectionEventSource.EVENT_MESSAGE_UPDATED, (GroupChannel) channel, message);
                }
            }

            @Override
            public void onTypingStatusUpdated(GroupChannel channel) {
                BaseCollection.this.onChannelEvent(CollectionEventSource.EVENT_TYPING_STATUS_UPDATED, channel);
            }

            @Override
            public void onThreadInfoUpdated(BaseChannel channel, ThreadInfoUpdate threadInfo) {
                if (channel instanceof GroupChannel) {
                    // The event carries only the target message id, so the cached message is
                    // looked up and changed in place before the hook. The hook therefore receives
                    // the already updated object, and messages that are not cached are ignored.
                    BaseMessage message = MessageCollection.getCachedMessage(threadInfo.getTargetMessageId());
                    if (message != null) {
                        message.applyThreadInfoUpdate(threadInfo);
                        BaseCollection.this.onMessageUpdated(CollectionEventSource.EVENT_THREAD_INFO_UPDATED, (GroupChannel) channel, message);
                    }
                }
            }

            @Override
            public void onReactionUpdated(BaseChannel channel, ReactionEvent event) {
                if (channel instanceof GroupChannel) {
                    // The same pattern as thread info: the cached message gets the reaction
                    // applied first, and the event is skipped if the message is not cached.
                    BaseMessage message = MessageCollection.getCachedMessage(event.getMessageId());
                    if (message != null) {
                        message.applyReactionEvent(event);
                        BaseCollection.this.onMessageUpdated(CollectionEventSource.EVENT_REACTION_UPDATED, (GroupChannel) channel, message);
                    }
                }
            }

            @Override
            public void onUserUnmuted(BaseChannel channel, User user) {
                if (channel instanceof GroupChannel) {
                    BaseCollection.this.onChannelEvent(CollectionEventSource.EVENT_USER_UNMUTED, (GroupChannel) channel);
                }
            }

            @Override
            public void onUserMuted(BaseChannel channel, User user) {
                if (channel instanceof GroupChannel) {
                    BaseCollection.this.onChannelEvent(CollectionEventSource.EVENT_USER_MUTED, (GroupChannel) channel);
                }
            }

            @Override
            public void onMentionReceived(BaseChannel channel, BaseMessage message) {
                if (channel instanceof GroupChannel) {
                    // A mention is reported as a channel event; the mentioning message is not
                    // passed on.
                    BaseCollection.this.onChannelEvent(CollectionEventSource.EVENT_MENTION, (GroupChannel) channel);
                }
            }

            @Override
            public void onChannelHidden(GroupChannel channel) {
                BaseCollection.this.onChannelEvent(CollectionEventSource.EVENT_CHANNEL_HIDDEN, channel);
            }

            @Override
            public void onUserJoined(GroupChannel group, User user) {
                // The joined user is not passed on; subclasses receive only the channel.
                BaseCollection.this.onChannelEvent(CollectionEventSource.EVENT_USER_JOINED, group);
            }
        });
    }

    /**
     * Called on every pause and on destroy, so it can run when nothing is registered, for example
     * destroy after pause.
     */
    void unregisterHandlers() {
        HandlerManager.removeConnectionHandler(connectionHandlerId);
        HandlerManager.removeChannelHandler(channelHandlerId);
        EventDispatcher.getInstance().removeMessageLifecycleHandler(messageLifecycleHandlerId);
    }

    /**
     * Called on every resume, whether or not the handlers were registered again.
     */
    protected abstract void onResume();

    protected abstract void onPause();

    /**
     * Reached only through the connection handler, so it fires only while handlers are registered.
     */
    protected abstract void onReconnected();

    /**
     * These hooks do nothing by default, so a subclass overrides only the events it handles; the
     * action argument names the triggering event.
     */
    protected void onChannelEvent(@NonNull CollectionEventSource action, @NonNull GroupChannel group) { }

    protected void onChannelListEvent(@NonNull CollectionEventSource action, @NonNull List<GroupChannel> group) { }

    /**
     * Receives channels that were deleted, or that the user no longer belongs to when they are not
     * public.
     */
    protected void onChannelRemoved(@NonNull CollectionEventSource action, @NonNull GroupChannel channel) { }

    protected void onMessageUpdated(@NonNull CollectionEventSource action, @NonNull GroupChannel channel, @NonNull BaseMessage message) { }

    /**
     * Only the id is passed, because the deletion event does not supply a message object.
     */
    protected void onMessageDeleted(@NonNull CollectionEventSource action, @NonNull GroupChannel channel, long messageId) { }

    /**
     * Handles both sent and received messages; compare the action to tell them apart.
     */
    protected void onMessageEvent(@NonNull CollectionEventSource action, @NonNull GroupChannel channel, @NonNull BaseMessage message) { }
}
