// Stand-in for the chat kit's message contract (com.stfalcon.chatkit.commons.models.IMessage; the kit is not
// served): what a message list asks of a message: its id, text, sender (getUser()) and time.
package com.stfalcon.chatkit.commons.models;

import java.util.Date;

public interface IMessage {
    String getId();

    String getText();

    IUser getUser();

    Date getCreatedAt();
}
