/*
 * Binds a TableActivity to the TipDialogListener interface and adds no behaviour of its own.
 */
package com.brivetro.poker.activities;

import com.brivetro.poker.table.TipDialogListener;

final class TableObserverAdapter implements TipDialogListener {
    final TableActivity activity;

    TableObserverAdapter(TableActivity tableActivity) {
        activity = tableActivity;
    }
}
