package com.lorvolia.im.core.model;

/**
 * The alert of a push payload: title and body.
 */
public class IMAlertMessage {
    private String title;
    private String body;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
