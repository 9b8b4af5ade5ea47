package com.brivetro.poker.networking.jsonobjects;

/**
 * Interface for User information during login process
 */
public interface ILoggedUser {
    /**
     * @return user id
     */
    String getUser_id();

    /**
     * @return token for the current logged user
     */
    String getUser_token();

    /**
     * @return chosen name for the current logged user
     */
    String getUser_name();

    /**
     * @return stored email for logged user
     */
    String getEmail();
}
