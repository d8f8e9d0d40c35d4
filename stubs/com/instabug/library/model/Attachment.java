// Stand-in for the Instabug SDK's report attachment (its backend is not rebuilt): a local file with
// its row id (-1 when it has none), type and upload state.
package com.instabug.library.model;

public class Attachment {
    public enum Type { MAIN_SCREENSHOT, IMAGE, AUDIO, VIDEO, ATTACHMENT_FILE }

    public enum AttachmentState { OFFLINE, SYNCED }

    private long id = -1;
    private String name;
    private String localPath;
    private Type type;
    private String duration;
    private AttachmentState attachmentState = AttachmentState.OFFLINE;

    public Attachment(long id, String name, String localPath, Type type) {
        this.id = id;
        this.name = name;
        this.localPath = localPath;
        this.type = type;
    }

    public long getId() { return id; }
    public String getName() { return name; }
    public String getLocalPath() { return localPath; }
    public Type getType() { return type; }
    public String getDuration() { return duration; }
    public void setDuration(String duration) { this.duration = duration; }
    public AttachmentState getAttachmentState() { return attachmentState; }
    public void setAttachmentState(AttachmentState state) { this.attachmentState = state; }

    /**
     * The media type sent with the file: audio, video or image by its type, else any bytes.
     */
    public String getFileType() {
        if (type == Type.AUDIO) return "audio/mpeg";
        if (type == Type.VIDEO) return "video/mp4";
        if (type == Type.IMAGE || type == Type.MAIN_SCREENSHOT) return "image/png";
        return "application/octet-stream";
    }

    @Override
    public String toString() {
        return "Attachment{name=" + name + ", type=" + type + ", path=" + localPath + "}";
    }
}
