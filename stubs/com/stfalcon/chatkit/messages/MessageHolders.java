// Stand-in for the chat kit's message holders setup under its plain name (com.stfalcon.chatkit.messages.MessageHolders;
// the kit is not served): the same setup as com.stfalcon.chatkit.messages.a, under which the adapter takes it.
package com.stfalcon.chatkit.messages;

public class MessageHolders extends a {
}
