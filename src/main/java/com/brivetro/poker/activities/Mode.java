/*
 * Single-constant enum, so a switch over it has only ONE to handle.
 */
package com.brivetro.poker.activities;

enum Mode {
    ONE
}
