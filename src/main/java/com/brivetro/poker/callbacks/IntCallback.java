/*
 * Callback interface that receives one int value per call.
 */
package com.brivetro.poker.callbacks;

public interface IntCallback {
    void accept(int val);
}
