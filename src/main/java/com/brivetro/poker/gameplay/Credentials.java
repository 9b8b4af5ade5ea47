/*
 * Serializable holder of a user name and a secret, both set by the two-argument constructor and
 * left null by the empty one.
 */
package com.brivetro.poker.gameplay;

import java.io.Serializable;

public final class Credentials implements Serializable {

    private String userName;
    private String secret;

    public Credentials() {
    }
    public Credentials(String userName, String secret) {
        this.userName = userName;
        this.secret = secret;
    }

    public String getUserName() {
        return this.userName;
    }

}
