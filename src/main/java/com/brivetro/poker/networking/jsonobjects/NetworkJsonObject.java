/*
 * Gives the inherited user token, id and name shorter getter names, each delegating to the
 * matching AutoLoggedUser getter.
 */
package com.brivetro.poker.networking.jsonobjects;

/**
 * Json object representation of the registration response: the same user fields
 * (authentication_token, email, id, name) as the automatic sign-up's.
 */
public class NetworkJsonObject extends AutoLoggedUser {

    public String getToken() {
        return getUser_token();
    }

    public String getId() {
        return getUser_id();
    }

    public String getName() {
        return getUser_name();
    }
}
