/*
 * TableFormFragment.createTable calls onSubmit first and calls onSuccess only when onSubmit
 * returns without throwing.
 */
package com.brivetro.poker.table;

import com.brivetro.poker.networking.ApiException;

public interface TableFormCallback {

    public abstract void onSuccess();

    public abstract void onSubmit(Integer players, Integer maxBuyIn, Integer minBuyIn, Integer bigBlind, Integer smallBlind,
            Integer ante) throws ApiException;

}
