/*
 * Holds one ANR as AnrCache writes it and reads it back. Every field is fixed at construction
 * except temporaryServerToken and anrState, which setters change as the upload moves on. The
 * constructor copies the attachment list, so later changes to the caller's list do not reach this
 * object. getAttachments, however, returns the internal copy itself.
 */
package com.instabug.anr.model;

import com.instabug.library.model.Attachment;
import com.instabug.library.model.State;

import java.util.ArrayList;
import java.util.List;

/**
 * A cached ANR: its report fields, the app state captured with it, its attachments and how far its
 * upload has got (1 report, 2 logs, 3 attachments).
 */
public class Anr {
    private final String id;
    private final String title;
    private final String anrMessage;
    private final String threadsDetails;
    private final State state;
    private final List<Attachment> attachments;
    private String temporaryServerToken;
    private int anrState;

    public Anr(String id, String title, String anrMessage, String threadsDetails, State state,
               List<Attachment> attachments, String temporaryServerToken, int anrState) {
        this.id = id;
        this.title = title;
        this.anrMessage = anrMessage;
        this.threadsDetails = threadsDetails;
        this.state = state;
        // A null attachments argument throws NullPointerException here.
        this.attachments = new ArrayList<>(attachments);
        this.temporaryServerToken = temporaryServerToken;
        this.anrState = anrState;
    }

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getAnrMessage() { return anrMessage; }
    public String getThreadsDetails() { return threadsDetails; }
    public State getState() { return state; }
    public List<Attachment> getAttachments() { return attachments; }
    public String getTemporaryServerToken() { return temporaryServerToken; }
    public void setTemporaryServerToken(String token) { this.temporaryServerToken = token; }
    public int getAnrState() { return anrState; }
    public void setAnrState(int anrState) { this.anrState = anrState; }

    @Override
    public String toString() {
        // Leaves out the message, the thread details and the token, so only the id, title and
        // upload stage show.
        return "Anr{id=" + id + ", title=" + title + ", state=" + anrState + "}";
    }
}
