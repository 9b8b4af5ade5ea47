/*
 * Marker interface with no methods; TipDialogFragment only stores an instance of it.
 */
package com.brivetro.poker.table;

public interface TipDialogListener {
    
}
