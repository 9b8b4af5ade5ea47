/*
 * InputConfirmClickListener calls onConfirmWithText with the entered text;
 * InputDismissClickListener calls onConfirm.
 */
package com.brivetro.poker.table;

public interface InputDialogCallback {
    
    public abstract void onConfirm();

    public abstract void onConfirmWithText(String text);

}
