// Stand-in for the chat kit's user contract (com.stfalcon.chatkit.commons.models.IUser; the kit is not
// served): a sender's id, name and avatar url (getAvatar()).
package com.stfalcon.chatkit.commons.models;

public interface IUser {
    String getId();

    String getName();

    String getAvatar();
}
