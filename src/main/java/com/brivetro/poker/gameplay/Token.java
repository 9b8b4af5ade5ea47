/*
 * Serializable wrapper around one string value, which the empty constructor leaves null.
 */
package com.brivetro.poker.gameplay;

import java.io.Serializable;

public final class Token implements Serializable {

    private String value;

    public Token() {
    }
    public Token(String val) {
        this.value = val;
    }

    public String getValue() {
        return value;
    }

}
