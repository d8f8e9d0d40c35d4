// Stand-in for the chat kit's content-type marker (com.stfalcon.chatkit.commons.models.MessageContentType; the
// kit is not served): a message that a custom holder shows; MessageContentType.Image marks one that carries an image.
package com.stfalcon.chatkit.commons.models;

public interface MessageContentType {
    interface Image {
        String getImageUrl();
    }
}
