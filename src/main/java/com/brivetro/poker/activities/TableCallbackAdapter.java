/*
 * Maps the input dialog callback onto TableActivity: a plain confirm sets the activity's ready
 * flag, and a confirm with text passes that text to rebuySeat.
 */
package com.brivetro.poker.activities;

import com.brivetro.poker.table.InputDialogCallback;

final class TableCallbackAdapter implements InputDialogCallback {
    final TableActivity activity;

    TableCallbackAdapter(TableActivity tableActivity) {
        activity = tableActivity;
    }

    @Override
    public final void onConfirm() {
        activity.ready = true;
    }

    @Override
    public final void onConfirmWithText(String text) {
        activity.rebuySeat(text);
    }
}
