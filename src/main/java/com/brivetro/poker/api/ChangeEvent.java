/*
 * Pairs an int type, taken from DataType in the shown code, with an untyped payload for Observable
 * observers. Neither field changes after construction.
 */
package com.brivetro.poker.api;

public final class ChangeEvent {
    private Object data;
    private int type;

    public ChangeEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public final int getType() {
        return this.type;
    }

    public final Object getData() {
        return this.data;
    }
}
