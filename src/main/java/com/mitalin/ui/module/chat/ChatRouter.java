/*
 * Takes the intent built by ChatLauncher and points it at ChatActivity in the same package,
 * keeping everything else the launcher set.
 */
package com.mitalin.ui.module.chat;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.mitalin.happychat.ChatLauncher;

public class ChatRouter extends ChatLauncher {

    public ChatRouter(Context context) {
        super(context);
    }

    @Override
    public Intent create(String orderNumber, String topic) {
        Intent intent = super.create(orderNumber, topic);
        // Needs the launcher's intent to already carry a component, since its package name is
        // reused here.
        intent.setComponent(new ComponentName(intent.getComponent().getPackageName(), ChatActivity.class.getName()));

        return intent;
    }

}
