/*
 * Carries one delay report to RailServerClient.sendTrackingMessage, which posts each field as a
 * form field and stores the whole object in the tracking table when the request fails.
 */
package com.privatix.appsghor.railinfo.model;

/**
 * A delay report: who sent it, the report text, its type (TrackKeys) and the user's comment.
 */
public class TrackingMessage {
    /**
     * A field left null is sent as an empty string, because post blanks null values before
     * queueing.
     */
    private String userName;
    private String fullMessage;
    private String messageType;
    private String trackComment;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFullMessage() {
        return fullMessage;
    }

    public void setFullMessage(String fullMessage) {
        this.fullMessage = fullMessage;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getTrackComment() {
        return trackComment;
    }

    public void setTrackComment(String trackComment) {
        this.trackComment = trackComment;
    }
}
