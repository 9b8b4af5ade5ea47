/*
 * Keys for TipManager's tips; each constant's shown-once mark is kept apart from the others.
 */
package com.brivetro.poker.utils;

/**
 * The tips TipManager can show, each once.
 */
public enum TipType {
    TIP_BROKE,
    TIP_FINISHED_OWNER,
    TIP_JOINED_TABLE_OWNER,
    TIP_JOINED_TABLE_NORMAL
}
