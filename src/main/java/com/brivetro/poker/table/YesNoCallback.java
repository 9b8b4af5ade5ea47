/*
 * One argument-free confirmation hook; implementers must already hold whatever the confirmation
 * acts on.
 */
package com.brivetro.poker.table;

public interface YesNoCallback {
    
    public abstract void onConfirm();

}
