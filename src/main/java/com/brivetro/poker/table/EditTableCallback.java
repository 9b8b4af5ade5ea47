/*
 * Contract that EditTableFragment.updateTable relies on: saveTable may throw ApiException, and
 * onSaved is called only after saveTable returns normally.
 */
package com.brivetro.poker.table;

import com.brivetro.poker.networking.ApiException;

public interface EditTableCallback {
    
    public abstract void onSaved();

    public abstract void saveTable(Integer players, Integer maxBuyIn, Integer minBuyIn,
            Integer bigBlind, Integer smallBlind, Integer ante, String tableId, String token)
            throws ApiException;

}
