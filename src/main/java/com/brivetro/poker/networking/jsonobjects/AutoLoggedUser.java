package com.brivetro.poker.networking.jsonobjects;

/**
 * Json object representation for information about a user that logs in automatically
 */
public class AutoLoggedUser implements ILoggedUser {

    /**
     * There are no annotations, so these field names must equal the response keys.
     */
    private String authentication_token;
    private String email;
    private int id;
    private String name;

    @Override
    public String getUser_id() {
        // id is an int, so its decimal text is returned; an absent id gives "0".
        return "" + id;
    }

    @Override
    public String getUser_token() {
        return authentication_token;
    }

    @Override
    public String getUser_name() {
        return name;
    }

    @Override
    public String getEmail() {
        return email;
    }
}
