package com.brivetro.poker.networking.jsonobjects;

import com.google.gson.annotations.SerializedName;
import com.brivetro.poker.gameplay.jsonobjects.Table;

/**
 * Class for holding a json object representation of a login response
 */
public class LoginResponse {

    /**
     * Maps the snake-case key onto the camel-case field.
     */
    @SerializedName("authentication_token")
    private String authenticationToken;

    /**
     * Both fields stay null when their keys are absent.
     */
    @SerializedName("table")
    private Table table;

    public final String getAuthenticationToken() {
        return authenticationToken;
    }

    public final Table getTable() {
        return table;
    }
}
