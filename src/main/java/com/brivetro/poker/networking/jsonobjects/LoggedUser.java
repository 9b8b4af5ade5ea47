/*
 * Holds a logged-in user's id, token, name and email as strings, filled by Gson from the JSON keys
 * named in each SerializedName annotation and returned unchanged through the ILoggedUser getters.
 */
package com.brivetro.poker.networking.jsonobjects;

import com.google.gson.annotations.SerializedName;

/**
 * Json object representation of a User
 */
public class LoggedUser implements ILoggedUser {

    /**
     * A key missing from the JSON leaves its field null.
     */
    @SerializedName("user_id")
    private String user_id;

    @SerializedName("user_token")
    private String user_token;

    @SerializedName("user_name")
    private String user_name;

    @SerializedName("email")
    private String email;

    @Override
    public String getUser_id() {
        return user_id;
    }

    @Override
    public String getUser_token() {
        return user_token;
    }

    @Override
    public String getUser_name() {
        return user_name;
    }

    @Override
    public String getEmail() {
        return email;
    }
}
