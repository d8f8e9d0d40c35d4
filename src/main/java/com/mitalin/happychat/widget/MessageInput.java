package com.mitalin.happychat.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mitalin.happychat.ChatLayouts;
import com.mitalin.happychat.ChatViewIds;

/**
 * Message composer of the chat screen: an attachment button, a template button that opens and
 * closes the template list, the text field and a send button. The send button hands the text to
 * the input listener and clears the field when the listener took it. Typing is reported when the
 * text changes and stopped after a pause.
 */
public class MessageInput extends LinearLayout {
    private static final long TYPING_PAUSE_MILLIS = 1500;

    private final EditText inputEditText;
    private final View sendButton;
    private final View attachmentButton;
    private final View messageTemplateButton;

    private InputListener inputListener;
    private AttachmentsListener attachmentsListener;
    private MessageTemplateListener messageTemplateListener;
    private TypingListener typingListener;
    private boolean typing;

    private final Runnable typingStopped = () -> {
        typing = false;
        if (typingListener != null) typingListener.onTypingStopped();
    };

    public MessageInput(Context context) {
        this(context, null);
    }

    public MessageInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(context, ChatLayouts.messageInput, this);

        inputEditText = findViewById(ChatViewIds.messageInputText);
        sendButton = findViewById(ChatViewIds.messageSendButton);
        attachmentButton = findViewById(ChatViewIds.attachmentButton);
        messageTemplateButton = findViewById(ChatViewIds.messageTemplateButtonId);

        sendButton.setEnabled(false);
        sendButton.setOnClickListener(v -> submit());
        attachmentButton.setOnClickListener(v -> {
            if (attachmentsListener != null) attachmentsListener.onAddAttachments();
        });
        messageTemplateButton.setOnClickListener(v -> toggleTemplates());
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onTyping();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void submit() {
        if (inputListener != null && inputListener.onSubmit(inputEditText.getText())) {
            inputEditText.setText("");
        }
        if (typing) {
            removeCallbacks(typingStopped);
            typingStopped.run();
        }
    }

    private void toggleTemplates() {
        messageTemplateButton.setSelected(!messageTemplateButton.isSelected());
        if (messageTemplateListener == null) return;

        if (messageTemplateButton.isSelected()) {
            messageTemplateListener.onTemplateOpened();
        } else {
            messageTemplateListener.onTemplateClosed();
        }
    }

    private void onTyping() {
        if (inputEditText.length() == 0) return;

        if (!typing) {
            typing = true;
            if (typingListener != null) typingListener.onTypingStarted();
        }
        removeCallbacks(typingStopped);
        postDelayed(typingStopped, TYPING_PAUSE_MILLIS);
    }

    public EditText getInputEditText() {
        return inputEditText;
    }

    public View getButton() {
        return sendButton;
    }

    public View getMessageTemplateButton() {
        return messageTemplateButton;
    }

    public void setAttachmentButtonVisibility(int visibility) {
        attachmentButton.setVisibility(visibility);
    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    public void setAttachmentsListener(AttachmentsListener attachmentsListener) {
        this.attachmentsListener = attachmentsListener;
    }

    public void setMessageTemplateListener(MessageTemplateListener messageTemplateListener) {
        this.messageTemplateListener = messageTemplateListener;
    }

    public void setTypingListener(TypingListener typingListener) {
        this.typingListener = typingListener;
    }

    public interface InputListener {
        /** Returns true when the text was taken, so that the field is cleared. */
        boolean onSubmit(CharSequence input);
    }

    public interface AttachmentsListener {
        void onAddAttachments();
    }

    public interface MessageTemplateListener {
        void onTemplateOpened();

        void onTemplateClosed();
    }

    public interface TypingListener {
        void onTypingStarted();

        void onTypingStopped();
    }
}
