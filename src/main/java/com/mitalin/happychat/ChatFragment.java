/*
 * Runs a chat screen by wiring a ChatViewModel, shared through the activity, to a chatkit
 * MessagesList, a MessageInput, a template list and a quote preview container. onCreate subscribes
 * to the view model's LiveData streams, reads the launch arguments and builds the MessageHolders
 * setup, whose custom content types are resolved through hasContentFor. onViewCreated binds the
 * view fields (messageInput, templateList, emptyView) that the callbacks and click handlers use.
 * Typed text goes through submitText and sendText, which turn it into a quoted reply whenever a
 * quote preview fills the quote container. Picked or previewed images come back through
 * onActivityResult and are routed by request code.
 */
package com.mitalin.happychat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.dhaval2404.imagepicker.ImagePicker;
import com.mitalin.happychat.fullimage.FullImageIntentBuilder;
import com.mitalin.happychat.swipe.SwipeCallback;
import com.mitalin.happychat.message.DateHeaderViewHolder;
import com.mitalin.happychat.message.DividerViewHolder;
import com.mitalin.happychat.message.InfoBoxViewHolder;
import com.mitalin.happychat.message.viewholder.HtmlMessageViewHolder;
import com.mitalin.happychat.message.viewholder.ProductMessageViewHolder;
import com.mitalin.happychat.message.viewholder.TextMessageViewHolder;
import com.mitalin.happychat.quote.holder.QuoteImageHolder;
import com.mitalin.happychat.quote.holder.QuoteProductHolder;
import com.mitalin.happychat.quote.holder.QuoteTextHolder;
import com.mitalin.happychat.status.holder.ProductHolder;
import com.mitalin.happychat.status.holder.StatusIconHolder;
import com.mitalin.happychat.status.holder.StatusTextHolder;
import com.mitalin.happychat.quote.holder2.ProductQuoteHolder;
import com.mitalin.happychat.quote.holder2.QuotedImageHolder;
import com.mitalin.happychat.quote.holder2.TextQuoteHolder;
import com.mitalin.happychat.model.ChatContent;
import com.mitalin.happychat.model.MessageTemplate;
import com.mitalin.happychat.model.QuotedMessage;
import com.mitalin.happychat.model.SNDProduct;
import com.mitalin.happychat.quote.ProductQuoteFragment;
import com.mitalin.happychat.quote.QuotePreviewListener;
import com.mitalin.happychat.quote.QuotedMessageFragment;
import com.mitalin.happychat.quote.TextQuoteFragment;
import com.mitalin.happychat.template.TemplateAdapter;
import com.mitalin.happychat.widget.MessageInput;
import com.stfalcon.chatkit.messages.MessageHolders;
import com.stfalcon.chatkit.messages.MessagesList;
import com.stfalcon.chatkit.utils.DateFormatter;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Serves as the ContentChecker for its own MessageHolders, so every custom content id registered
 * in onCreate is answered per message by this instance.
 */
public class ChatFragment extends Fragment implements MessageHolders.ContentChecker<ChatMessage> {
    /**
     * Tag under which the attachment chooser dialog is looked up and shown, built from the class
     * name.
     */
    private static final String chooseMediaDialogTag = ChatFragment.class.getName() + ".CHOOSE_MEDIA_DIALOG_TAG";

    private ChatMessageAdapter adapter;
    private MessageInput messageInput;
    private ChatViewModel viewModel;
    private TextView emptyView;
    private String userId;
    private String channelUrl;
    /**
     * Product message taken from the launch arguments, sent after the next full message load and
     * then set to null so that later loads don't send it again.
     */
    private ChatContent<SNDProduct> directMessage;
    private RecyclerView templateList;
    private TemplateAdapter templateAdapter;
    /**
     * Read from the launch arguments. When false, swipe-to-quote is not attached and the empty
     * view replaces the input.
     */
    private boolean active;

    /**
     * Avatar loader handed to the adapter. The payload argument is ignored, and the theme's avatar
     * placeholder drawable is passed to ImageLoader together with the url.
     */
    private void loadImage(ImageView imageView, String url, Object payload) {
        ImageLoader.loadCircular(imageView);
        ImageLoader.loadInto(imageView, url, ChatHelper.getThemeDrawable(getContext(), ChatResIds.avatarPlaceholder));
    }

    /**
     * Paging callback from the adapter. page and totalItemsCount are unused, because the view
     * model decides what to fetch next.
     */
    private void onLoadMore(int page, int totalItemsCount) {
        viewModel.loadMessages();
    }

    /**
     * Setting the text fires the TextWatcher from onViewCreated, which enables the send button and
     * closes the template list if its button is selected. The cursor is then placed after the last
     * character, and the text is reported with the view model's order number.
     */
    private void applyTemplate(MessageTemplate template) {
        messageInput.getInputEditText().setText(template.message);
        messageInput.getInputEditText().setSelection(template.message.length());
        ChatHelper.notifyUpdate(template.message, viewModel.getOrderNumber());
    }

    /**
     * Listener for the message_preview_request result registered in onCreate. The bundle is not
     * read; the call only brings back the attachment button hidden by showQuotedFragment and hides
     * the keyboard.
     */
    private void onPreviewRequest(String requestKey, Bundle result) {
        messageInput.setAttachmentButtonVisibility(View.VISIBLE);
        hideKeyboard();
    }

    /**
     * Handles a tap by checking the content in a fixed order: image, product, quote, then plain
     * text. If a removed image message sits in an unfrozen channel, its file url is sent again and
     * the old entry is deleted; any other image opens full screen. The last branch resends the
     * text in the same way, with canEdit applying the same removed-and-unfrozen test.
     */
    private void onMessageClick(ChatMessage chatMessage) {
        if (!TextUtils.isEmpty(chatMessage.getImageUrl())) {
            if (!chatMessage.getChannel().isFrozen() && chatMessage.isRemoved()) {
                viewModel.sendImageByPath(chatMessage.getFileUrl());
                viewModel.deleteMessage(chatMessage);
            } else {
                openMessageImage(chatMessage);
            }
        } else if (chatMessage.getProductContent() != null) {
            handleProductMessage(chatMessage);
        } else if (chatMessage.getQuotedContent() != null) {
            quoteText(chatMessage);
        } else if (chatMessage.canEdit()) {
            viewModel.sendTextMessage(chatMessage.getText());
            viewModel.deleteMessage(chatMessage);
        }
    }

    /**
     * Finds the quoted message by its id among the adapter's messages, scrolls to the position
     * after it and highlights it. The clicked view is not used.
     */
    private void scrollToQuoted(MessagesList messagesList, View view, ChatMessage chatMessage) {
        int position = adapter.indexOfMessageId(chatMessage.getQuotedMessage().getId());

        messagesList.smoothScrollToPosition(position + 1);
        adapter.setHighlightedPosition(position);
    }

    /**
     * Input listener that trims surrounding whitespace before sending and hands sendText's boolean
     * back to MessageInput.
     */
    private boolean submitText(CharSequence input) {
        return sendText(input.toString().trim());
    }

    /**
     * Swipe callback. Negative positions are ignored; any other position opens the message at that
     * adapter index in the quote preview.
     */
    private void quoteAt(int position) {
        if (position >= 0) {
            ChatMessage selectedMessage = adapter.getMessageAt(position);
            showQuotedFragment(selectedMessage);
        }
    }

    /**
     * Opens a quote only for rows that are neither info boxes nor dividers, telling them apart by
     * the tag on the bound item view. String.valueOf turns a null tag into "null", so untagged
     * rows count as quotable.
     */
    private void quoteOnSwipe(MessagesList messagesList, ChatMessage chatMessage) {
        int position = adapter.indexOfMessage(chatMessage);

        if (position >= 0) {
            View itemView = messagesList.getLayoutManager().findViewByPosition(position);

            boolean isIncomingInfoBox = String.valueOf(itemView.getTag()).equals("chat_infobox_tag");
            boolean isIncomingDivider = String.valueOf(itemView.getTag()).equals("chat_divider_tag");

            if (!isIncomingInfoBox && !isIncomingDivider) {
                showQuotedFragment(chatMessage);
            }
        }
    }

    /**
     * Copies the picked content uri into a File through FileUtils and sends it with true as the
     * third argument. If an IOException occurs it is only printed, and nothing is sent.
     */
    private void sendGalleryImage(Uri uri) {
        try {
            File file = FileUtils.fromUri(requireContext(), uri);
            String path = file.getPath();
            viewModel.sendImage(path, file, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the uri to a file and opens it as a send preview with resend set to false. A copy
     * failure is printed and nothing opens.
     */
    private void openGalleryImage(Uri uri) {
        try {
            File file = FileUtils.fromUri(requireContext(), uri);
            showFullImage(file.getPath(), false);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing if the result intent is null. A resend goes through sendImageByPath. Otherwise
     * a File is built from IMAGE_PATH and sent with false as the third argument, while
     * sendGalleryImage passes true.
     */
    private void sendImageFromResult(Intent data) {
        if (data == null) return;

        String path = data.getStringExtra("IMAGE_PATH");
        boolean isResend = data.getBooleanExtra("IS_RESEND", false);

        if (isResend) {
            viewModel.sendImageByPath(path);
        } else {
            File file = new File(path);

            viewModel.sendImage(path, file, false);
        }
    }

    /**
     * Opens the message image full screen, labelled with its creation date and time as formatted
     * by chatkit's DateFormatter templates.
     */
    private void openMessageImage(ChatMessage chatMessage) {
        String imageUrl = chatMessage.getImageUrl();
        String date = DateFormatter.format(chatMessage.getCreatedAt(), DateFormatter.Template.STRING_DAY_MONTH_YEAR);
        String time = DateFormatter.format(chatMessage.getCreatedAt(), DateFormatter.Template.TIME);

        new FullImageIntentBuilder(getContext()).start(imageUrl, date, time);
    }

    /**
     * Callers must pass a message whose product content and data are not null, and
     * handleProductMessage checks both first. A product with a null or empty image url opens
     * nothing.
     */
    private void openProductImage(ChatMessage chatMessage) {
        String imageUrl = chatMessage.getProductContent().data.imageUrl;

        if (imageUrl == null || imageUrl.isEmpty()) return;

        String date = DateFormatter.format(chatMessage.getCreatedAt(), DateFormatter.Template.STRING_DAY_MONTH_YEAR);
        String time = DateFormatter.format(chatMessage.getCreatedAt(), DateFormatter.Template.TIME);

        new FullImageIntentBuilder(getContext()).start(imageUrl, date, time);
    }

    /**
     * Starts the full image screen for a result, from the activity, marked as a send preview and
     * given empty date and time strings.
     */
    private void showFullImage(String path, boolean resend) {
        FullImageIntentBuilder builder = new FullImageIntentBuilder(getActivity());

        builder.setUseAsSendPreview(true);
        builder.setResend(resend);
        builder.startForResult(path, "", "");
    }

    /**
     * Reuses a dialog found by tag or creates a new one, and shows it only when it is neither
     * visible nor added, so repeated taps don't open a second copy.
     */
    private void showAttachmentMenu() {
        ConfirmDialogFragment dialogFragment = (ConfirmDialogFragment) getChildFragmentManager().findFragmentByTag(chooseMediaDialogTag);

        if (dialogFragment == null) dialogFragment = new ConfirmDialogFragment();

        if (!dialogFragment.isVisible() && !dialogFragment.isAdded()) {
            dialogFragment.show(getParentFragmentManager(), chooseMediaDialogTag);
        }
    }

    /**
     * Brings back the attachment button. When a quote preview is present the text becomes a quoted
     * reply and true is returned, even if no quoted message could be taken from the preview;
     * otherwise the view model's result is returned.
     */
    private boolean sendText(String text) {
        messageInput.setAttachmentButtonVisibility(View.VISIBLE);

        Fragment quotedFragment = getQuotedFragment();

        if (quotedFragment != null) {
            sendQuotedReply(quotedFragment, text);

            return true;
        }

        return viewModel.sendTextMessage(text);
    }

    /**
     * Takes the QuotedMessage from whichever of the three preview types is present. An unknown
     * type or a null message sends nothing and leaves the preview open. After a send, the preview
     * is dismissed through QuotePreviewListener, so each handled type must implement it or the
     * cast throws.
     */
    private void sendQuotedReply(Fragment quotedFragment, String text) {
        QuotedMessage quotedMessage = null;

        if (quotedFragment instanceof TextQuoteFragment) {
            quotedMessage = ((TextQuoteFragment) quotedFragment).getQuotedMessage();
        } else if (quotedFragment instanceof QuotedMessageFragment) {
            quotedMessage = ((QuotedMessageFragment) quotedFragment).getQuotedMessage();
        } else if (quotedFragment instanceof ProductQuoteFragment) {
            quotedMessage = ((ProductQuoteFragment) quotedFragment).getQuotedMessage();
        }

        if (quotedMessage == null) return;

        viewModel.sendQuotedMessage(MessageType.QuotedTextMessage, text, quotedMessage);
        ((QuotePreviewListener) quotedFragment).dismiss();
    }

    /**
     * Resends a quoted text message only when its quote data exists and canEdit holds, keeping the
     * original text and the quoted message.
     */
    private void quoteText(ChatMessage chatMessage) {
        if (
            chatMessage.getQuotedContent() != null &&
                chatMessage.getQuotedContent().data != null &&
                chatMessage.canEdit()
        ) {
            viewModel.sendQuotedMessage(
                MessageType.QuotedTextMessage,
                chatMessage.getText(),
                chatMessage.getQuotedMessage()
            );
        }
    }

    /**
     * Shows the template button only when the view model holds at least one template.
     */
    private void updateTemplateButton() {
        if (viewModel.getTemplates().size() > 0) {
            showTemplateButton();
        } else {
            hideTemplateButton();
        }
    }

    /**
     * Does nothing when there is no product data or no image url. An editable product message
     * (removed, channel not frozen) is resent under a key built from the product and its old entry
     * is deleted; any other product message opens its image.
     */
    private void handleProductMessage(ChatMessage chatMessage) {
        if (chatMessage.getProductContent() == null || chatMessage.getProductContent().data == null) {
            return;
        }

        SNDProduct product = chatMessage.getProductContent().data;

        if (TextUtils.isEmpty(product.imageUrl)) return;

        String productKey = ChatHelper.buildProductKey(product);

        if (chatMessage.canEdit()) {
            sendProductMessage(chatMessage, productKey);
        } else {
            openProductImage(chatMessage);
        }
    }

    private void disableSendButton() {
        messageInput.getButton().setEnabled(false);
    }

    /**
     * Runs after each full message load. Setting the field to null afterwards means the launch
     * product is sent once for each onCreate.
     */
    private void sendPendingDirectMessage() {
        if (directMessage == null || directMessage.data == null) return;

        String productKey = ChatHelper.buildProductKey(directMessage.data);

        viewModel.sendProductMessage(MessageType.SNDProduct, directMessage, productKey);
        directMessage = null;
    }

    /**
     * Swaps the input for the empty view, and showInput reverses this. Both need onViewCreated to
     * have run first.
     */
    private void showEmptyState() {
        messageInput.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the message's product content again, then has the view model delete the original
     * entry.
     */
    private void sendProductMessage(ChatMessage chatMessage, String productKey) {
        viewModel.sendProductMessage(MessageType.SNDProduct, chatMessage.getProductContent(), productKey);
        viewModel.deleteMessage(chatMessage);
    }

    private void enableSendButton() {
        messageInput.getButton().setEnabled(true);
    }

    private void showInput() {
        messageInput.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    private void showTemplateButton() {
        messageInput.getMessageTemplateButton().setVisibility(View.VISIBLE);
        messageInput.findViewById(ChatViewIds.messageTemplateButtonId).setVisibility(View.VISIBLE);
    }

    /**
     * Returns a directory under the app cache named after the SendBird application id, creating it
     * if needed. The mkdirs result is ignored, so callers can't tell an existing directory from a
     * failed creation.
     */
    private File createCacheFile() {
        File cacheFile = new File(requireContext().getCacheDir(), com.sendbird.android.SendBird.getApplicationId());

        //noinspection ResultOfMethodCallIgnored
        cacheFile.mkdirs();

        return cacheFile;
    }

    private void showTemplateList() {
        templateList.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the preview currently in the quote container of the parent fragment manager, or null
     * when there is none. sendText uses this to choose between a plain send and a quoted send.
     */
    private Fragment getQuotedFragment() {
        return getParentFragmentManager().findFragmentById(ChatViewIds.quotedContainerId);
    }

    /**
     * Picks the preview by quoted message type: 3 gives ProductQuoteFragment, 2 gives
     * QuotedMessageFragment and any other value gives TextQuoteFragment. The new preview replaces
     * any earlier one, the attachment button stays hidden until a send or a preview result brings
     * it back, and the input takes focus.
     */
    private void showQuotedFragment(ChatMessage chatMessage) {
        QuotedMessage quotedMessage = new QuotedMessage(chatMessage);
        Fragment fragment;

        if (quotedMessage.getQuotedMessageType() == 3) {
            fragment = ProductQuoteFragment.newInstance(quotedMessage);
        } else if (quotedMessage.getQuotedMessageType() == 2) {
            fragment = QuotedMessageFragment.newInstance(quotedMessage);
        } else {
            fragment = TextQuoteFragment.newInstance(quotedMessage);
        }

        getParentFragmentManager().beginTransaction()
            .setCustomAnimations(ChatAttrs.subtitleAttr, ChatAttrs.titleAttr)
            .replace(ChatViewIds.quotedContainerId, fragment)
            .commit();

        messageInput.setAttachmentButtonVisibility(View.GONE);
        focusInput();
    }

    private void hideTemplateButton() {
        messageInput.getMessageTemplateButton().setVisibility(View.GONE);
        messageInput.findViewById(ChatViewIds.messageTemplateButtonId).setVisibility(View.GONE);
    }

    private void hideTemplateList() {
        templateList.setVisibility(View.GONE);
    }

    /**
     * Replaces the whole list with the loaded messages, then sends any pending launch product.
     */
    private void onMessagesLoaded(List<ChatMessage> messages) {
        adapter.clear();
        adapter.addMessages(messages, false);

        sendPendingDirectMessage();
    }

    /**
     * A single new message is added with true as the second argument, while a full load uses
     * false.
     */
    private void onMessageAdded(ChatMessage message) {
        adapter.addMessage(message, true);
    }

    private void onMessageChanged(ChatMessage message) {
        adapter.updateMessage(message);
    }

    /**
     * The Void payloads in this and the next two callbacks only signal an event and carry no data.
     */
    private void onDataChanged(Void data) {
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs on each channel update from the view model and hides the input behind the empty view.
     */
    private void onEmptyState(Void p1) {
        showEmptyState();
    }

    /**
     * Runs on each read receipt update and brings the input back.
     */
    private void onInputShown(Void p1) {
        showInput();
    }

    // Matches the content types registered in onCreate
    @Override
    public boolean hasContentFor(ChatMessage chatMessage, byte type) {
        // Ids 1 to 3 test the product content type and the base message's custom type. Ids 5, 6
        // and 7 map to quoted message types 1, 2 and 3. Id 4 is not registered, and any other id
        // returns false.
        if (type == 1) {
            return chatMessage.getProductContent() != null && chatMessage.getProductContent().contentType == 1;
        } else if (type == 2) {
            return chatMessage.getBaseMessage().getCustomType().equals("infobox");
        } else if (type == 3) {
            return chatMessage.getBaseMessage().getCustomType().equals("divider");
        } else if (type == 5) {
            return chatMessage.getQuotedMessage() != null && chatMessage.getQuotedMessage().getQuotedMessageType() == 1;
        } else if (type == 6) {
            return chatMessage.getQuotedMessage() != null && chatMessage.getQuotedMessage().getQuotedMessageType() == 2;
        } else if (type == 7) {
            return chatMessage.getQuotedMessage() != null && chatMessage.getQuotedMessage().getQuotedMessageType() == 3;
        }

        return false;
    }

    /**
     * Clears focus from the input and hides the soft keyboard through the root view's window
     * token. requireView throws if it is called when the fragment has no view.
     */
    public void hideKeyboard() {
        messageInput.clearFocus();

        InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = requireView();

        imm.hideSoftInputFromWindow(view.getRootView().getWindowToken(), 0);
    }

    /**
     * Requests focus on the input and toggles the soft keyboard with SHOW_IMPLICIT. This is called
     * after a quote preview is shown.
     */
    public void focusInput() {
        messageInput.requestFocus();

        InputMethodManager inputMethodManager = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ChatHelper.previewImageRequestCode) {
                openGalleryImage(data.getData());
            } else if (requestCode == ChatHelper.sendImageRequestCode) {
                sendGalleryImage(data.getData());
            } else if (requestCode == 2) {
                sendImageFromResult(data);
            }
        } else if (resultCode == 64) {
            Toast.makeText(requireContext(), ImagePicker.getError(data), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = new ViewModelProvider(requireActivity()).get(ChatViewModel.class);
        // The fragment is the lifecycle owner, so updates arrive only while it is started, which
        // is after onViewCreated has assigned the view fields these callbacks use.
        viewModel.getMessages().observe(this, this::onMessagesLoaded);
        viewModel.getNewMessage().observe(this, this::onMessageAdded);
        viewModel.getMessageUpdate().observe(this, this::onMessageChanged);
        viewModel.getDataRefreshed().observe(this, this::onDataChanged);
        viewModel.getChannelUpdated().observe(this, this::onEmptyState);
        viewModel.getReadReceiptUpdated().observe(this, this::onInputShown);

        userId = ChatLauncher.getUserId(getArguments());
        channelUrl = ChatLauncher.getChannelUrl(getArguments());
        directMessage = ChatLauncher.getDirectMessage(getArguments());
        active = ChatLauncher.isActive(getArguments());

        viewModel.setUserId(ChatLauncher.getSourceLanguage(getArguments()));
        viewModel.setMentionedUserId(ChatLauncher.getTargetLanguage(getArguments()));
        viewModel.setTemplates(ChatLauncher.getMessageTemplates(getArguments()));

        // Built-in holders cover outgoing and incoming text and image. The custom ids below each
        // give an incoming and an outgoing holder with its layout, and hasContentFor picks them
        // per message.
        MessageHolders holdersConfig = new MessageHolders();

        holdersConfig.setDateHeaderConfig(DateHeaderViewHolder.class, ChatLayouts.dateHeaderLayout);
        holdersConfig.setOutcomingTextConfig(StatusTextHolder.class, ChatLayouts.statusTextLayout);
        holdersConfig.setIncomingTextConfig(HtmlMessageViewHolder.class, ChatLayouts.htmlMessageLayout);
        holdersConfig.setOutcomingImageConfig(StatusIconHolder.class, ChatLayouts.statusIconLayout);
        holdersConfig.setIncomingImageConfig(TextMessageViewHolder.class, ChatLayouts.textMessageLayout);
        holdersConfig.registerContentType((byte) 1, ProductMessageViewHolder.class, ChatLayouts.productMessageLayout, ProductHolder.class, ChatLayouts.productLayout, this);
        holdersConfig.registerContentType((byte) 2, InfoBoxViewHolder.class, ChatLayouts.infoBoxLayout, InfoBoxViewHolder.class, ChatLayouts.infoBoxLayout, this);
        holdersConfig.registerContentType((byte) 3, DividerViewHolder.class, ChatLayouts.dividerLayout, DividerViewHolder.class, ChatLayouts.dividerLayout, this);
        holdersConfig.registerContentType((byte) 5, QuoteTextHolder.class, ChatLayouts.quoteTextLayout, TextQuoteHolder.class, ChatLayouts.textQuoteLayout, this);
        holdersConfig.registerContentType((byte) 6, QuoteImageHolder.class, ChatLayouts.quoteImageLayout, QuotedImageHolder.class, ChatLayouts.quotedImageLayout, this);
        holdersConfig.registerContentType((byte) 7, QuoteProductHolder.class, ChatLayouts.quoteProductLayout, ProductQuoteHolder.class, ChatLayouts.productQuoteLayout, this);

        adapter = new ChatMessageAdapter(userId, holdersConfig, this::loadImage);
        adapter.setLoadMoreListener(this::onLoadMore);

        templateAdapter = new TemplateAdapter();
        templateAdapter.setListener(this::applyTemplate);
        templateAdapter.setTemplates(viewModel.getTemplates());

        // Registered on the parent fragment manager with this fragment as owner. See
        // onPreviewRequest.
        getParentFragmentManager().setFragmentResultListener("message_preview_request", this, this::onPreviewRequest);
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(ChatLayouts.chatLayout, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();

        viewModel.sendFileWithPreview(createCacheFile());
    }

    @Override
    public void onResume() {
        // On each resume the view model's leaveChannel is called. onStart runs before this and
        // connects with the stored userId and channelUrl.
        super.onResume();

        viewModel.leaveChannel();
    }

    @Override
    public void onStart() {
        super.onStart();

        viewModel.connect(userId, channelUrl);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MessagesList messagesList = view.findViewById(ChatViewIds.messageListId);

        messagesList.setAdapter(adapter);

        // 16 dp gives 16 dp on each side of an item and 8 dp between most items; see
        // MessageSpacingItemDecoration.
        int s16 = ChatHelper.dpToPx(16.0);
        messagesList.addItemDecoration(new MessageSpacingItemDecoration(s16));

        adapter.setMessageClickListener(this::onMessageClick);
        // A tap on a quote view inside a message row scrolls to the message it quotes.
        adapter.setViewClickListener(ChatViewIds.quoteViewId, (viewToClick, chatMessage) -> scrollToQuoted(messagesList, viewToClick, chatMessage));

        templateList = view.findViewById(ChatViewIds.templateListId);
        templateList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        templateList.setAdapter(templateAdapter);
        templateList.setHasFixedSize(true);

        // Input padding is read from dimension resources and truncated to whole pixels by the int
        // cast.
        int paddingVertical = (int) getResources().getDimension(ChatDimens.inputPaddingVertical);
        int paddingHorizontal = (int) getResources().getDimension(ChatDimens.inputPaddingHorizontal);

        messageInput = view.findViewById(ChatViewIds.messageInputId);
        messageInput.getInputEditText().setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        messageInput.setAttachmentsListener(this::showAttachmentMenu);
        // Opening the template list hides the keyboard, and both opening and closing report to
        // ChatHelper with the order number.
        messageInput.setMessageTemplateListener(new MessageInput.MessageTemplateListener() {
            @Override
            public void onTemplateOpened() {
                showTemplateList();
                hideKeyboard();
                ChatHelper.notifyDelete(viewModel.getOrderNumber());
            }

            @Override
            public void onTemplateClosed() {
                hideTemplateList();
                ChatHelper.notifyMessage(viewModel.getOrderNumber());
            }
        });
        messageInput.setInputListener(this::submitText);
        messageInput.setTypingListener(new MessageInput.TypingListener() {
            @Override
            public void onTypingStarted() {
                viewModel.startTyping();
            }

            @Override
            public void onTypingStopped() {
                viewModel.stopTyping();
            }
        });
        // Keeps the send button enabled only while the text is not blank after trimming. Typing
        // real text also deselects the template button and hides the list.
        messageInput.getInputEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString().trim())) {
                    disableSendButton();
                } else {
                    if (messageInput.getMessageTemplateButton().isSelected()) {
                        messageInput.getMessageTemplateButton().setSelected(false);
                        templateList.setVisibility(View.GONE);
                    }

                    enableSendButton();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Swipe-to-quote runs only in an active chat. ItemTouchHelper reports positions to
        // quoteAt, and the adapter's swipe listener reports messages to quoteOnSwipe.
        if (active) {
            SwipeCallback swipeCallback = new SwipeCallback(getContext(), this::quoteAt);
            ItemTouchHelper touchHelper = new ItemTouchHelper(swipeCallback);

            touchHelper.attachToRecyclerView(messagesList);

            adapter.setQuoteSwipeListener(chatMessage -> quoteOnSwipe(messagesList, chatMessage));
        }

        updateTemplateButton();

        emptyView = view.findViewById(ChatViewIds.emptyViewId);

        // Uploads the cache directory for this user and channel. onPause passes the same directory
        // again.
        viewModel.uploadFile(userId, channelUrl, createCacheFile());

        // An inactive chat opens with the empty view in place of the input.
        if (!active) {
            showEmptyState();
        }
    }
}
