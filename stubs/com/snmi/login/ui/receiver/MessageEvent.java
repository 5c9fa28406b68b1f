/*
 * Stand-in for the sign-in library: the EventBus message of a sign-in change.
 */
package com.snmi.login.ui.receiver;

public class MessageEvent {
    private final String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
