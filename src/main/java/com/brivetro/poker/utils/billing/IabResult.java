/*
 * Pairs a billing response code with its message; only code 0 (IabHelper.RESPONSE_OK) is success,
 * so an unpaid purchase's code 3 is a failure, and isFailure is always the negation.
 */
package com.brivetro.poker.utils.billing;

/**
 * Outcome of a billing call: a response code (0 is success) and its message.
 */
public final class IabResult {
    final int response;
    final String message;

    IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == IabHelper.RESPONSE_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + message + " (response " + response + ")";
    }
}
