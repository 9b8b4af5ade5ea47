/*
 * Empty marker interface that onAttach requires the host activity to implement.
 */
package com.brivetro.poker.table;

public interface StartMenuHost {

}
