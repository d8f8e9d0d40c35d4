// Stand-in for the Instabug SDK's attachment encryption: files are kept unencrypted here, so a file
// is ready to send when it can be read, and nothing is encrypted after a failed send.
package com.instabug.library.internal.storage;

import com.instabug.library.model.Attachment;

import java.io.File;
import java.util.List;

public class AttachmentsUtility {
    private AttachmentsUtility() {
    }

    public static boolean decryptAttachmentAndUpdateDb(Attachment attachment) {
        return attachment.getLocalPath() == null || new File(attachment.getLocalPath()).canRead();
    }

    public static void encryptAttachmentsAndUpdateDb(List<Attachment> attachments) {
    }
}
