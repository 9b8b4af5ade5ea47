package com.brivetro.poker.activities;

final class TableRefreshTask implements Runnable {
    final TableActivity_ activity;
    final String text;

    TableRefreshTask(TableActivity_ tableActivity, String value) {
        activity = tableActivity;
        text = value;
    }

    @Override
    public final void run() {
        TableActivity_.callSuperShowError(activity, text);
    }
}
