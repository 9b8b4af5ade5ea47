/*
 * First-in, first-out queue of parsed messages that notifies observers on every enqueue so they
 * can poll it.
 */
package com.brivetro.poker.api;

import java.util.LinkedList;
import java.util.Observable;

public final class MessageQueue extends Observable {
    private LinkedList<BaseMessage> messages = new LinkedList<>();

    public final int size() {
        return this.messages.size();
    }

    public final void enqueue(BaseMessage message) {
        this.messages.add(message);
        setChanged();
        // Observers receive a STRING event with the payload "messages". setChanged must come
        // first, or notifyObservers does nothing.
        notifyObservers(new ChangeEvent(DataType.STRING, "messages"));
    }

    /**
     * Returns null when the queue is empty.
     */
    public final BaseMessage poll() {
        BaseMessage message = null;
        if (this.messages.size() > 0) {
            message = this.messages.getFirst();
            this.messages.removeFirst();
        }
        return message;
    }

    public final void clear() {
        this.messages.clear();
    }
}
