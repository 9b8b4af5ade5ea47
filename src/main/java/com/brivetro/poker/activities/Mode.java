package com.brivetro.poker.activities;

final class Mode {
    public static final int ONE = 1;

    protected Mode() {
    }
}
