/*
 * Base for parsed messages. It holds only a MessageType, which stays null until a subclass sets
 * it.
 */
package com.brivetro.poker.api;

public abstract class BaseMessage {
    private MessageType messageType;

    public MessageType getMessageType() {
        return this.messageType;
    }

    public void setMessageType(MessageType type) {
        this.messageType = type;
    }
}
