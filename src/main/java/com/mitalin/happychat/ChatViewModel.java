/*
 * Holds the state of one chat screen on a SendBird group channel and publishes it to observers
 * through lazily created LiveData holders. connect() reads the app id and token from preferences,
 * connects through ChatHelper and then fetches the channel. onGroupChannelReady stores the
 * channel, posts its metadata as order info, loads the first page of messages, finds the opponent
 * and replays sends that were queued while no channel existed. Text, image, quoted and product
 * sends add a local ChatMessage to the front of messageList at once and later update it through
 * messageUpdate from the send callback. A channel handler registered under a fixed key ignores
 * events from other channels and is removed in onCleared; messageList is shared by the loaders,
 * that handler and every send callback.
 */
package com.mitalin.happychat;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.github.dhaval2404.imagepicker.util.FileUtil;
import com.mitalin.happychat.model.ChatContent;
import com.mitalin.happychat.model.MessageTemplate;
import com.mitalin.happychat.model.QuotedMessage;
import com.mitalin.happychat.model.SNDProduct;
import com.sendbird.android.BaseChannel;
import com.sendbird.android.BaseMessage;
import com.sendbird.android.FileMessage;
import com.sendbird.android.GroupChannel;
import com.sendbird.android.Member;
import com.sendbird.android.SendBird;
import com.sendbird.android.SendBirdException;
import com.sendbird.android.User;
import com.sendbird.android.UserMessage;

import id.zelory.compressor.CompressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ChatViewModel extends AndroidViewModel {

    /**
     * Keys under which handlers are registered with SendBird; onCleared removes handlers by these
     * same keys.
     */
    private static final String CONNECTION_HANDLER_ID = ChatViewModel.class.getName() + ".CONNECTION_HANDLER";
    private static final String CHANNEL_HANDLER_ID = ChatViewModel.class.getName() + ".CHANNEL_HANDLER";
    /**
     * Observers of this holder receive the messageList reference itself, not a copy made here.
     */
    private MutableLiveData<List<ChatMessage>> messages;
    private User currentUser;
    private GroupChannel groupChannel;
    /**
     * Kept newest first, by sortMessages after bulk loads and by index-0 inserts for single
     * messages. It stays null until a loader or sendCallback creates it, and onMessageReceived
     * drops live messages while it is null.
     */
    private List<ChatMessage> messageList;
    private MutableLiveData<Void> dataRefreshed;
    private String channelUrl;
    private MutableLiveData<Void> readReceiptUpdated;
    private MutableLiveData<Void> channelUpdated;
    private User opponent;
    /**
     * Holds at most one id, because setMentionedUserId clears it before adding; it is passed to
     * every user-message send.
     */
    private List<String> mentionedUserIds;
    /**
     * Sends requested before groupChannel exists; the list is emptied by runPendingActions once a
     * channel arrives or by failPendingActions when connecting fails.
     */
    private List<PendingAction> pendingActions;
    /**
     * Created once and reused, so each loadMessages call continues paging from where the previous
     * page ended.
     */
    private com.sendbird.android.PreviousMessageListQuery messageCollection;
    private MutableLiveData<User> opponentLiveData;
    private MutableLiveData<ChatMessage> newMessage;
    private String userId;
    /**
     * Runs when the ChannelCacheLoader started by uploadFile finishes, and only fills in fields
     * that are still null, so state already obtained from connect() is never replaced.
     */
    private ChannelCacheLoader.OnLoadedListener sendCallback = new ChannelCacheLoader.OnLoadedListener() {
        @Override
        public void onFinished() {
            // Only the first task to supply a channel runs the queued actions; if it supplies
            // none, they are failed instead.
            if (groupChannel == null) {
                groupChannel = sendTask.getChannel();
                if (groupChannel != null) {
                    runPendingActions();
                } else {
                    failPendingActions(new Exception("GroupChannel null"));
                }
            }

            if (currentUser == null) {
                currentUser = sendTask.getPrimaryKey();
            }

            if (opponent == null) {
                opponent = sendTask.getSecondaryKey();
            }

            if (opponent != null) {
                getOpponent().postValue(opponent);
            }

            if (messageList == null) {
                messageList = new ArrayList<>();
            }
            // The contains check relies on ChatMessage equality to skip messages already listed;
            // language keys are set only on newly added ones.
            for (final ChatMessage message : sendTask.getMessages()) {
                if (!messageList.isEmpty()) {
                    if (messageList.contains(message)) {
                        continue;
                    }
                }
                message.setLanguageKey(userId);
                messageList.add(message);
            }

            sortMessages();
            getMessages().postValue(messageList);

        }
    };
    private List<MessageTemplate> templates;
    private ChannelCacheLoader sendTask;
    private ChannelCacheTask uploadTask;
    private MutableLiveData<ChatMessage> messageUpdate;
    private MutableLiveData<Boolean> hasOpponent;
    private MutableLiveData<Map<String, String>> orderInfo;
    /**
     * Shared by loadMessages and loadPreviousMessages. An error, a null result or an empty page
     * changes nothing and posts nothing.
     */
    private com.sendbird.android.PreviousMessageListQuery.MessageListQueryResult messageLoadHandler = new com.sendbird.android.PreviousMessageListQuery.MessageListQueryResult() {
        @Override
        public void onResult(List<BaseMessage> messages, SendBirdException e) {
            if (e != null) {
                e.printStackTrace();
                return;
            }
            if (messages == null) {
                return;
            }

            if (messages.isEmpty()) {
                return;
            }


            if (messageList == null) {
                messageList = new ArrayList<>();
            }

            for (BaseMessage message : messages) {
                ChatMessage m = new ChatMessage(groupChannel, message, ChatHelper.hasOtherMember(groupChannel, message, currentUser));
                // Remove then add replaces an equal older copy with the freshly loaded one instead
                // of listing it twice.
                messageList.remove(m);
                m.setLanguageKey(userId);
                messageList.add(m);
            }
            sortMessages();
            getMessages().postValue(messageList);
            groupChannel.markAsRead();
        }
    };

    public ChatViewModel(@NonNull Application application) {
        super(application);
    }

    private List<String> getMentionedUserIds() {
        if (mentionedUserIds == null) {
            mentionedUserIds = new ArrayList<>();
        }
        return mentionedUserIds;
    }

    private boolean isCurrentChannel(BaseChannel channel) {
        return channel.getUrl().equals(channelUrl);
    }

    /**
     * Answers true unless some listed message was sent by the current user; an unknown user or an
     * absent or empty list also counts as first. Example: three messages, all from the opponent,
     * give true.
     */
    private boolean isFirstMessageFromUser() {

        if (currentUser == null) {
            return true;
        }

        if (messageList == null) {
            return true;
        }

        if (messageList.isEmpty()) {
            return true;
        }

        for (final ChatMessage chatMessage : messageList) {
            if (chatMessage.getSender().getId().equals(currentUser.getUserId())) {
                return false;
            }

        }

        return true;

    }

    public List<MessageTemplate> getTemplates() {
        if (templates == null) {
            templates = new ArrayList<>();
        }
        return templates;
    }

    /**
     * Callback of ChatHelper.connect. On failure every queued send is failed; otherwise the user
     * is stored before the channel fetch because findOpponent and later sends read it.
     */
    private void connectGroupChannel(String channelUrl, User user, SendBirdException e) {
        if (e != null) {
            failPendingActions(e);
            return;
        }
        currentUser = user;
        GroupChannel.getChannel(channelUrl, (channel, e1) -> onGroupChannelReady(channel, e1));
    }

    /**
     * The error argument is not checked, so whatever map the callback delivers is posted.
     */
    private void postOrderInfo(Map map, SendBirdException e) {
        getOrderInfo().postValue(map);
    }

    /**
     * groupChannel is assigned first because loadMessages, findOpponent and the replayed sends all
     * read it.
     */
    private void onGroupChannelReady(GroupChannel channel, SendBirdException e) {

        if (e != null) {
            failPendingActions(e);
            return;
        }
        groupChannel = channel;

        // A frozen channel is reported through channelUpdated straight away, since no change event
        // may follow.
        if (groupChannel.isFrozen()) {
            getChannelUpdated().postValue(null);
        }

        channel.getAllMetaData((map, e1) -> postOrderInfo(map, e1));
        loadMessages();

        findOpponent();

        // Queued sends run last, so their retries find groupChannel set and send instead of
        // queueing again.
        runPendingActions();

    }

    /**
     * Does nothing until the channel has been obtained.
     */
    public void stopTyping() {
        if (groupChannel == null) {

            return;
        }

        groupChannel.endTyping();
    }


    public MutableLiveData<ChatMessage> getMessageUpdate() {
        if (messageUpdate == null) {
            messageUpdate = new MutableLiveData<>();
        }
        return messageUpdate;
    }

    /**
     * Does nothing until the channel has been obtained.
     */
    public void startTyping() {
        if (groupChannel == null) {
            return;
        }
        groupChannel.startTyping();
    }

    public MutableLiveData<List<ChatMessage>> getMessages() {
        if (messages == null) {
            messages = new MutableLiveData<>();
        }
        return messages;
    }

    public MutableLiveData<Void> getDataRefreshed() {
        if (dataRefreshed == null) {
            dataRefreshed = new MutableLiveData<>();
        }
        return dataRefreshed;
    }

    /**
     * The refresh error is ignored; unread messages are reloaded and pending flags recomputed
     * either way.
     */
    private void onLeaveFinished(SendBirdException e) {

        loadPreviousMessages();
        refreshMessageInfo();

    }

    public List<PendingAction> getPendingActions() {
        if (pendingActions == null) {
            pendingActions = new ArrayList<>();
        }
        return pendingActions;
    }

    /**
     * Send callback for sendImageByPath. A null server message marks the local entry removed;
     * otherwise an error also marks it removed, but the entry still takes the server's fields.
     */
    private void onImageSent(ChatMessage message, String path, File file, FileMessage fileMessage, SendBirdException e) {
        if (fileMessage == null) {
            message.setRemoved(true);
            getMessageUpdate().postValue(message);
            return;
        }

        if (fileMessage.getSender() == null) {
            // Without a server sender, the entry is attributed to the current user.
            message.setSender(new ChatUser(currentUser));
        }

        message.setRemoved(e != null);
        message.updateFromMessage(fileMessage);
        // Set after updateFromMessage so the local path wins even if that call also set a URL.
        message.setFileUrl(path);
        getMessageUpdate().postValue(message);

        // The source file is deleted only after a successful send, leaving it in place on failure.
        if (e == null) {
            try {
                file.delete();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Cancels any earlier load and starts a new one; sendCallback merges its result into this
     * model's state.
     */
    public void uploadFile(String channelUrl, String message, File file) {

        try {
            // An AsyncTask runs only once, so a fresh task replaces the cancelled one
            if (sendTask != null) {
                sendTask.cancel(true);
            }
            sendTask = new ChannelCacheLoader(channelUrl, message, file, sendCallback);
            sendTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The task receives the fields as they are at call time, including the live messageList
     * reference; before connect finishes they can be null.
     */
    public void sendFileWithPreview(final File file) {

        try {
            if (uploadTask != null) {
                uploadTask.cancel(true);
            }
            uploadTask = new ChannelCacheTask();

            uploadTask.setUser(currentUser);
            uploadTask.setCacheDir(file);
            uploadTask.setChannel(groupChannel);
            uploadTask.setMessages(messageList);
            uploadTask.setOtherUser(opponent);
            uploadTask.execute();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null list leaves the templates untouched; otherwise the contents are replaced in place, so
     * a list returned earlier by getTemplates sees the change.
     */
    public void setTemplates(final List<MessageTemplate> list) {
        if (list == null) {
            return;
        }

        getTemplates().clear();
        getTemplates().addAll(list);
    }


    public void setUserId(final String id) {
        this.userId = id;
    }

    public MutableLiveData<User> getOpponent() {
        if (opponentLiveData == null) {
            opponentLiveData = new MutableLiveData<>();
        }
        return opponentLiveData;
    }

    public void setMentionedUserId(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (userId.equals("in")) {
            userId = "id";
        }

        // Clearing first means only the latest id is mentioned in later sends.
        getMentionedUserIds().clear();
        getMentionedUserIds().add(userId);
    }

    /**
     * Each queued action's onError is posted to the main thread; the list is cleared so a failed
     * action is never retried later. Nothing happens if nothing was ever queued.
     */
    private void failPendingActions(Exception ex) {
        if (pendingActions == null) {
            return;
        }

        for (final ChatViewModel.PendingAction pendingAction : pendingActions) {
            new Handler(Looper.getMainLooper()).post(() -> pendingAction.onError(ex));

        }

        pendingActions.clear();
    }

    /**
     * Retries are posted rather than called directly, so a retry that queues itself again does not
     * change the list while it is being iterated. The Handler binds to the calling thread's
     * Looper.
     */
    private void runPendingActions() {
        if (pendingActions == null) {
            return;
        }

        for (final ChatViewModel.PendingAction pendingAction : pendingActions) {
            new Handler().post(pendingAction::retry);

        }

        pendingActions.clear();

    }

    /**
     * Picks the first member whose id differs from the current user's. With no such member,
     * opponent keeps its old value and nothing is posted. Needs groupChannel and currentUser set.
     */
    private void findOpponent() {
        final List<Member> mMembers = groupChannel.getMembers();
        for (final Member dbBase : mMembers) {
            final User user = dbBase;
            if (!user.getUserId().equals(currentUser.getUserId())) {
                opponent = user;
                getOpponent().postValue(opponent);
                break;
            }
        }
    }

    /**
     * Recomputes the pending flag for messages without a server id or still pending, skipping
     * settled ones. dataRefreshed is posted only when the list is non-empty.
     */
    private void refreshMessageInfo() {

        if (groupChannel == null) {
            return;
        }

        if (messageList == null) {
            return;
        }
        if (messageList.isEmpty()) {
            return;
        }
        for (final ChatMessage message : messageList) {
            if (message.hasServerId()) {
                if (!message.isPending()) {
                    continue;
                }
            }

            message.setPending(ChatHelper.hasOtherMember(groupChannel, message.getBaseMessage(), currentUser));
        }
        getDataRefreshed().postValue(null);
    }

    /**
     * Inserting at index 0 keeps newest-first order without re-sorting; only the new message is
     * posted, not the whole list. Requires messageList to exist.
     */
    private void addMessageToFront(ChatMessage message) {

        message.setLanguageKey(userId);
        messageList.add(0, message);
        getNewMessage().postValue(message);
    }

    /**
     * Live messages are dropped until messageList exists and when an equal message is already
     * listed.
     */
    private void onMessageReceived(BaseMessage baseMessage) {

        if (baseMessage == null) {
            return;
        }

        final ChatMessage chatMessage = new ChatMessage(groupChannel, baseMessage);

        if (messageList == null) {
            return;
        }

        if (!messageList.isEmpty()) {
            if (messageList.contains(chatMessage)) {
                return;
            }
        }
        addMessageToFront(chatMessage);

    }

    /**
     * Linear search returning the first message with this request id, or null when the list is
     * absent, empty or has no match.
     */
    private ChatMessage findMessageById(String requestId) {

        if (messageList == null) {
            return null;
        }

        if (messageList.isEmpty()) {
            return null;
        }

        for (final ChatMessage chatMessage : messageList) {
            if (chatMessage.getRequestId().equals(requestId)) {
                return chatMessage;
            }
        }
        return null;
    }

    /**
     * Requires a non-null createdAt on every message.
     */
    private void sortMessages() {

        if (messageList == null) {
            return;
        }

        if (messageList.isEmpty()) {
            return;
        }

        // Newest first
        Collections.sort(messageList, (a, b) -> {
            final Date dateA = a.getCreatedAt();
            final Date dateB = b.getCreatedAt();
            return Long.compare(dateB.getTime(), dateA.getTime());
        });

    }

    public void connect(final String userId, String channelUrl) {

        // Stored before anything else because isCurrentChannel compares every incoming event
        // against it.
        this.channelUrl = channelUrl;

        final String appId = PrefsHelper.getPref(getApplication().getApplicationContext(), "pref_app_id");
        final String token = PrefsHelper.getPref(getApplication().getApplicationContext(), "pref_app_token");

        // With missing credentials, queued sends fail and no channel handler is registered.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(token)) {
            failPendingActions(new SendBirdException("Failed to connect..."));
            return;
        }
        ChatHelper.connect(getApplication().getApplicationContext(),
                userId,
                appId,
                token,
                (user, e) -> connectGroupChannel(channelUrl, user, e));

        // Registered as soon as the connection starts, before the channel arrives; each callback
        // first drops events from other channels.
        SendBird.addChannelHandler(CHANNEL_HANDLER_ID, new SendBird.ChannelHandler() {
            @Override
            public void onUserJoined(final GroupChannel channel, final User user) {
                super.onUserJoined(channel, user);

                if (!isCurrentChannel(channel)) {
                    return;
                }

                // The event's channel replaces the stored one so findOpponent sees the new member
                // list.
                groupChannel = channel;
                findOpponent();
            }

            @Override
            public void onChannelChanged(BaseChannel baseChannel) {
                super.onChannelChanged(baseChannel);

                if (!isCurrentChannel(baseChannel)) {
                    return;
                }

                getChannelUpdated().postValue(null);
            }

            @Override
            public void onDeliveryReceiptUpdated(BaseChannel baseChannel) {
                super.onDeliveryReceiptUpdated(baseChannel);

                if (!isCurrentChannel(baseChannel)) {
                    return;
                }

                getReadReceiptUpdated().postValue(null);
            }

            @Override
            public void onMessageReceived(BaseChannel baseChannel, final BaseMessage baseMessage) {

                if (!isCurrentChannel(baseChannel)) {
                    return;
                }

                // Marked read after handing off the message, once a channel is known.
                ChatViewModel.this.onMessageReceived(baseMessage);

                if (groupChannel != null) {

                    groupChannel.markAsRead();
                }
            }

            @Override
            public void onReadReceiptUpdated(final GroupChannel channel) {
                if (!isCurrentChannel(channel)) {
                    return;
                }
                // A read receipt can settle pending messages, so their flags are recomputed.
                refreshMessageInfo();
            }


            @Override
            public void onTypingStatusUpdated(final GroupChannel channel) {
                if (!isCurrentChannel(channel)) {
                    return;
                }
                // userId here is connect's parameter, not the field set by setUserId. isMember
                // becomes true when any member's id differs from it.
                groupChannel = channel;
                final List<Member> mMembers = groupChannel.getMembers();
                boolean isMember = false;
                for (final Member dbBase : mMembers) {
                    final User user = dbBase;
                    if (!user.getUserId().equals(userId)) {
                        isMember = true;
                        break;
                    }
                }

                getHasOpponent().postValue(isMember);
            }
        });
    }

    public MutableLiveData<Boolean> getHasOpponent() {
        if (hasOpponent == null) {
            hasOpponent = new MutableLiveData<>();
        }
        return hasOpponent;
    }

    /**
     * Requires groupChannel to be set. Once the query reports no more pages, further calls are
     * no-ops; otherwise it loads the next 30 messages.
     */
    public void loadMessages() {

        if (messageCollection == null) {
            messageCollection = groupChannel.createPreviousMessageListQuery();
        }

        if (!messageCollection.hasMore()) {
            return;
        }

        messageCollection.load(30, true, messageLoadHandler);
    }

    /**
     * Requests as many messages as getUnreadMessageCount() reports on the channel. A value of 0 skips the request.
     */
    private void loadPreviousMessages() {

        if (groupChannel == null) {
            return;
        }

        final int size = groupChannel.getUnreadMessageCount();
        if (size == 0) {
            return;
        }
        // A new query each time, so this starts from the newest messages rather than continuing
        // messageCollection's paging.
        groupChannel.createPreviousMessageListQuery().load(size, true, messageLoadHandler);
    }

    /**
     * Refreshes the channel and then, whatever the outcome, reloads unread messages and pending
     * flags.
     */
    public void leaveChannel() {
        if (groupChannel == null) {
            return;
        }

        groupChannel.refresh(e -> onLeaveFinished(e));
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Removing the handlers stops a cleared model from receiving channel events.
        SendBird.removeChannelHandler(CHANNEL_HANDLER_ID);
        SendBird.removeConnectionHandler(CONNECTION_HANDLER_ID);
    }

    /**
     * Removes the message only from the local list and reposts it; no server call is made.
     * Requires messageList to exist.
     */
    public void deleteMessage(ChatMessage message) {
        messageList.remove(message);
        getMessages().postValue(messageList);

    }

    /**
     * Returns true when the text is queued or sent, false only for empty text once the channel is
     * ready. The local entry is listed immediately and updated by onTextMessageSent.
     */
    public boolean sendTextMessage(String message) {

        if (groupChannel == null) {
            getPendingActions().add(new PendingAction() {
                @Override
                void retry() {
                    sendTextMessage(message);
                }
            });
            return true;
        }

        ChatHelper.notifyChannel(MessageType.Text, isFirstMessageFromUser(), getOrderNumber());

        if (TextUtils.isEmpty(message)) {
            return false;
        }
        ChatMessage chatMessage = new ChatMessage(groupChannel, currentUser, message);

        UserMessage userMessage = groupChannel.sendUserMessage(message, null, null, getMentionedUserIds(), (v, e) -> onTextMessageSent(chatMessage, v, e));

        if (userMessage != null) {
            chatMessage.updateFromMessage(userMessage);
        }

        addMessageToFront(chatMessage);

        return true;
    }

    /**
     * A null server message marks the local entry removed; otherwise it takes the server's fields
     * and is marked removed only if an error came back.
     */
    private void onTextMessageSent(ChatMessage chatMessage, UserMessage v, SendBirdException e) {
        if (v == null) {
            chatMessage.setRemoved(true);
            getMessageUpdate().postValue(chatMessage);
            return;
        }

        if (v.getSender() == null) {
            chatMessage.setSender(new ChatUser(currentUser));
        }

        chatMessage.setRemoved(e != null);
        chatMessage.updateFromMessage(v);
        getMessageUpdate().postValue(chatMessage);
    }

    /**
     * Sends the file uncompressed, passing its extension as the type argument; onImageSent
     * completes the local entry.
     */
    public void sendImageByPath(final String path) {

        if (groupChannel == null) {
            getPendingActions().add(new PendingAction() {
                @Override
                void retry() {
                    sendImageByPath(path);
                }
            });
            return;
        }

        ChatHelper.notifyChannel(MessageType.Image, isFirstMessageFromUser(), getOrderNumber());

        final File file = new File(path);
        final ChatMessage chatMessage = new ChatMessage(groupChannel, currentUser);
        chatMessage.setFileUrl(path);

        final FileMessage fileMessage = groupChannel.sendFileMessage(file,
                file.getName(),
                org.apache.commons.io.FilenameUtils.getExtension(file.getPath()), (int) file.length(), "", (fileMessage1, e) -> onImageSent(chatMessage, path, file, fileMessage1, e));

        if (fileMessage != null) {
            chatMessage.updateFromMessage(fileMessage);
        }

        addMessageToFront(chatMessage);
    }

    public MutableLiveData<ChatMessage> getNewMessage() {
        if (newMessage == null) {
            newMessage = new MutableLiveData<>();
        }
        return newMessage;
    }

    /**
     * The local entry is listed before compression so it shows at once. The send callback looks
     * the entry up by request id, so if none matches, nothing is updated or deleted.
     */
    public void sendImage(String path, File sourceFile, boolean deleteSourceFile) {

        if (groupChannel == null) {
            getPendingActions().add(new PendingAction() {
                @Override
                void retry() {
                    sendImage(path, sourceFile, deleteSourceFile);
                }
            });
            return;
        }

        ChatHelper.notifyChannel(MessageType.Image, isFirstMessageFromUser(), getOrderNumber());

        final ChatMessage chatMessage = new ChatMessage(groupChannel, currentUser);
        chatMessage.setFileUrl(path);
        addMessageToFront(chatMessage);

        AttachmentHelper.compressAndSend(getApplication(), sourceFile, new CompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {

                final String filename = file.getName();
                final String mimeType = FileUtil.INSTANCE.getMimeType(file);
                final int size = (int) file.length();

                final FileMessage msg = groupChannel.sendFileMessage(file,
                        filename,
                        mimeType,
                        size,
                        "", (fileMessage, e) -> {

                            if (fileMessage == null) {
                                chatMessage.setRemoved(true);
                                getMessageUpdate().postValue(chatMessage);
                                return;
                            }

                            if (fileMessage.getSender() == null) {
                                chatMessage.setSender(new ChatUser(currentUser));
                            }

                            final ChatMessage fromCache = findMessageById(fileMessage.getRequestId());
                            if (fromCache == null) {
                                return;
                            }
                            fromCache.setRemoved(e != null);
                            fromCache.updateFromMessage(fileMessage);
                            fromCache.setFileUrl(path);
                            getMessageUpdate().postValue(fromCache);

                            // The source file is deleted whenever deleteSourceFile is set, even if
                            // the send failed.
                            if (deleteSourceFile) {
                                try {
                                    new File(path).delete();
                                } catch (Exception ex) {
                                    e.printStackTrace();
                                }
                            }

                            // The compressed copy is deleted only after a successful send.
                            if (e == null) {
                                try {
                                    file.delete();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });

                chatMessage.updateFromMessage(msg);

            }

            @Override
            public void onError(Throwable e) {
                chatMessage.setRemoved(true);
                getMessageUpdate().postValue(chatMessage);
            }
        });
    }

    public MutableLiveData<Void> getChannelUpdated() {
        if (channelUpdated == null) {
            channelUpdated = new MutableLiveData<>();
        }
        return channelUpdated;
    }

    /**
     * The content wrapper is built before the channel check and rebuilt on retry. Content type 4
     * carries the quoted message as data. A null quotedMessage sends nothing once the channel is
     * ready.
     */
    public void sendQuotedMessage(final MessageType messageType, final String message, final QuotedMessage quotedMessage) {

        final ChatContent chatContent = new ChatContent();
        chatContent.contentType = 4;
        chatContent.data = quotedMessage;

        if (groupChannel == null) {
            getPendingActions().add(new PendingAction() {
                @Override
                void retry() {
                    sendQuotedMessage(messageType, message, quotedMessage);
                }
            });
            return;
        }

        if (quotedMessage == null) {
            return;
        }

        // The notification waits for fresh channel metadata so it carries the server's order
        // number rather than the cached one.
        groupChannel.getAllMetaData((map, e) -> onQuoteOrderFetched(messageType, map, e));

        ChatMessage chatMessage = new ChatMessage(groupChannel, currentUser);
        chatMessage.setQuotedContent(chatContent);

        // The quoted content travels as the message's data string, in JSON form.
        UserMessage userMessage = groupChannel.sendUserMessage(message, chatMessage.getQuotedContent().convertToJsonString(), null, getMentionedUserIds(), (v, e) -> onQuotedMessageSent(chatMessage, v, e));

        if (userMessage != null) {
            chatMessage.updateFromMessage(userMessage);
        }

        addMessageToFront(chatMessage);
    }

    private void onQuotedMessageSent(ChatMessage chatMessage, UserMessage v, SendBirdException e) {

        if (v == null) {
            chatMessage.setRemoved(true);
            getMessageUpdate().postValue(chatMessage);
            return;
        }

        if (v.getSender() == null) {
            chatMessage.setSender(new ChatUser(currentUser));
        }

        chatMessage.setRemoved(e != null);
        chatMessage.updateFromMessage(v);
        getMessageUpdate().postValue(chatMessage);
    }

    /**
     * A metadata error skips the notification altogether; with no error, the map is read without a
     * null check.
     */
    private void onQuoteOrderFetched(MessageType messageType, Map map, SendBirdException e) {

        if (e != null) {
            return;
        }

        String orderNumber = (String) map.get("order_number");
        ChatHelper.notifyChannel(messageType, isFirstMessageFromUser(), orderNumber);
    }

    public MutableLiveData<Map<String, String>> getOrderInfo() {
        if (orderInfo == null) {
            orderInfo = new MutableLiveData<>();
        }
        return orderInfo;
    }

    /**
     * Returns "" until order info has a value, and null if the map has no order_number key.
     * postValue is asynchronous, so right after postOrderInfo this can still return "".
     */
    String getOrderNumber() {

        if (getOrderInfo().getValue() == null) {
            return "";
        }

        return (String) getOrderInfo().getValue().get("order_number");
    }

    /**
     * Follows the same pattern as sendQuotedMessage: queue without a channel, ignore null content,
     * notify once metadata arrives, list the local entry at once.
     */
    public void sendProductMessage(MessageType messageType, final ChatContent<SNDProduct> chatContent, String message) {

        if (groupChannel == null) {
            getPendingActions().add(new PendingAction() {
                @Override
                void retry() {
                    sendProductMessage(messageType, chatContent, message);
                }
            });
            return;
        }

        if (chatContent == null) {
            return;
        }

        groupChannel.getAllMetaData((map, e) -> onProductOrderFetched(messageType, map, e));

        final ChatMessage chatMessage = new ChatMessage(groupChannel, currentUser);

        chatMessage.setProductContent(chatContent);

        UserMessage userMessage = groupChannel.sendUserMessage(message, chatContent.convertToJsonString(), null, getMentionedUserIds(), (v, e) -> onProductMessageSent(chatMessage, v, e));
        if (userMessage != null) {
            chatMessage.updateFromMessage(userMessage);
        }
        addMessageToFront(chatMessage);
    }

    /**
     * Marks the local entry removed on a null server message or an error; otherwise it takes the
     * server's fields.
     */
    private void onProductMessageSent(ChatMessage chatMessage, UserMessage v, SendBirdException e) {
        if (v == null) {
            chatMessage.setRemoved(true);
            getMessageUpdate().postValue(chatMessage);
            return;
        }

        if (v.getSender() == null) {
            chatMessage.setSender(new ChatUser(currentUser));
        }

        chatMessage.setRemoved(e != null);
        chatMessage.updateFromMessage(v);
        getMessageUpdate().postValue(chatMessage);
    }

    private void onProductOrderFetched(MessageType messageType, Map map, SendBirdException e) {

        if (e != null) {
            return;
        }

        String orderNumber = (String) map.get("order_number");
        ChatHelper.notifyChannel(messageType, isFirstMessageFromUser(), orderNumber);
    }

    public MutableLiveData<Void> getReadReceiptUpdated() {
        if (readReceiptUpdated == null) {
            readReceiptUpdated = new MutableLiveData<>();
        }
        return readReceiptUpdated;
    }

    /**
     * A retry re-invokes the original send with the arguments it captured. By default, onError
     * only prints the stack trace.
     */
    private abstract class PendingAction {

        abstract void retry();

        void onError(Exception e) {
            e.printStackTrace();
        }
    }
}
