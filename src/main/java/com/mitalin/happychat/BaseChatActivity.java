package com.mitalin.happychat;

/**
 * The chat screen as an app module extends it (see com.mitalin.ui.module.chat.ChatActivity, which
 * ChatRouter starts): the header and chat fragment of ChatActivity.
 */
public class BaseChatActivity extends ChatActivity {
}
