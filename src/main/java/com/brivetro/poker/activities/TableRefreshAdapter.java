/*
 * Yes/no callback whose confirm calls finishTable on the held TableActivity. No other method is
 * overridden here.
 */
package com.brivetro.poker.activities;

import com.brivetro.poker.table.YesNoCallback;

final class TableRefreshAdapter implements YesNoCallback {
    final TableActivity activity;

    TableRefreshAdapter(TableActivity tableActivity) {
        activity = tableActivity;
    }

    @Override
    public final void onConfirm() {
        activity.finishTable();
    }
}
