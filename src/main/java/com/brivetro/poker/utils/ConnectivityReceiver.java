/*
 * Turns connectivity broadcasts into an integer state for one static listener: 0 for no active
 * network or an unmatched type, 1 for Wi-Fi, 2 for mobile, and 3 for a link being verified as poor
 * on Jelly Bean or newer. onReceive recomputes the state on each broadcast and forwards it only
 * when a listener is set.
 */
package com.brivetro.poker.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.brivetro.poker.callbacks.IntCallback;

/**
 * Class for receiving network connectivity info and informing necessary entities about it
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    private static IntCallback listener;

    /**
     * Registering a callback reports state 1 at once, before any broadcast arrives; passing null
     * clears the listener.
     */
    public static void setListener(IntCallback callback){
        listener = callback;
        if(callback != null){
            listener.accept(1);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int state = 0;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if(activeNetwork != null){
            if(activeNetwork.getType() == ConnectivityManager.TYPE_WIFI){
                state =  1;
            } else if(activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE){
                state =  2;
            } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                if(activeNetwork.getDetailedState() == NetworkInfo.DetailedState.VERIFYING_POOR_LINK){
                    state =  3;
                }
            }
        }
        if(listener != null){
            listener.accept(state);
        }
    }
}
